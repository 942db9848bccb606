/*
 * Watches the amount field on the withdrawal screen and switches the submit button on or off as
 * the text changes. It reads and trims the field itself rather than using the Editable it is
 * given. It compares the value with the activity's maxAmount and a minimum of 20, then sets the
 * button's background, its click listener and the alert text.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

import nornezo.android.utils.StringUtils;

class WithdrawAmountWatcher implements TextWatcher {
	final InstonyWithDrawals withdrawals;
	WithdrawAmountWatcher(InstonyWithDrawals withdrawals){
    	this.withdrawals=withdrawals;
    }
    public void afterTextChanged(Editable s) {
    	String val = withdrawals.amountInput.getText().toString().trim();
		if(val.equals("")){
			withdrawals.submitButton.setBackgroundResource(R.drawable.buttongreybg);
			withdrawals.submitButton.setOnClickListener(null);
			withdrawals.alertText.setText("");
		}else{
			// Text that StringUtils does not treat as numeric leaves the button and alert as they
			// were.
			if(StringUtils.isNumeric(val)){
				int amount = Integer.parseInt(val);
				// Accepted when 20 <= amount <= maxAmount. For example, with maxAmount 100, an
				// amount of 50 enables the button and clears the alert, while 150 disables it and
				// shows the maximum.
				if(amount>=20&&((withdrawals.maxAmount-amount)>=0)){
					withdrawals.submitButton.setBackgroundResource(R.drawable.buttonbg);
					withdrawals.submitButton.setOnClickListener(withdrawals.submitListener);
					withdrawals.alertText.setText("");
				}else if(amount>withdrawals.maxAmount){
					withdrawals.submitButton.setBackgroundResource(R.drawable.buttongreybg);
					withdrawals.submitButton.setOnClickListener(null);
					withdrawals.alertText.setText("当前可提现最大金额"+withdrawals.maxAmount+"元");
				}else{
					withdrawals.submitButton.setBackgroundResource(R.drawable.buttonbg);
					withdrawals.submitButton.setOnClickListener(withdrawals.submitListener);
				}
			}
		}
    }
    
    public void beforeTextChanged(CharSequence s, int start, 
    		int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, 
    		int before, int count) {	
    }
}
