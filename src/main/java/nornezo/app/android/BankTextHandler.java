/*
 * On any message, copies selectedBank into the bank input field on the handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class BankTextHandler extends Handler {
	final SelectBank bank;
	BankTextHandler(SelectBank bank){
		this.bank = bank;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		 bank.bankInput.setText(bank.selectedBank);
	}

}
