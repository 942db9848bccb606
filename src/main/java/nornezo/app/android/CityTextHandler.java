/*
 * On any message, copies selectedCity into the city input field on the handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class CityTextHandler extends Handler {
	final SelectBank bank;
	CityTextHandler(SelectBank bank){
		this.bank = bank;
	}
	
	@Override
	public void handleMessage(Message msg) {
		 bank.cityInput.setText(bank.selectedCity);
	}
}
