/*
 * On any message, shows selectedProvince in the province field and blanks the city and bank name
 * fields, clearing the choices made under the previous province.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class ProvinceResetHandler extends Handler {
	final SelectBank bank;
	ProvinceResetHandler(SelectBank bank){
		this.bank = bank;
	}
	@Override
	public void handleMessage(Message msg) {
		bank.provinceInput.setText(bank.selectedProvince);
		bank.cityInput.setText("");
		bank.bankNameInput.setText("");
	}

}
