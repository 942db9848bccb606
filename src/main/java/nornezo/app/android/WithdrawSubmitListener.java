/*
 * Validates a withdrawal when the submit button is clicked, then either sends the user to register
 * a new card or starts the request. The bank label text decides the path. The new-card prompt goes
 * to RegisterBank once the amount passes its checks, while any other label also needs a bound card
 * with an address and a cardholder name. When everything passes, it shows a progress dialog and
 * runs ClaimWithdrawRunnable on a new thread. WithdrawResultHandler dismisses the dialog stored in
 * progressDialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.StringUtils;
import nornezo.android.utils.Utils;

class WithdrawSubmitListener implements  View.OnClickListener {
	final InstonyWithDrawals withdrawals;
	WithdrawSubmitListener(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	public void onClick(View v) {
		String bankStr = withdrawals.bankLabel.getText().toString().trim();
		// username and remark are overwritten from the screen before any check, so they hold the
		// typed values even when validation fails.
		withdrawals.username = withdrawals.usernameLabel.getText().toString().trim();
		withdrawals.remark = withdrawals.amountInput.getText().toString().trim();
		if(bankStr.equals("使用新卡提现")){
			if(withdrawals.remark.equals("")){
				Utils.GetToastView(withdrawals, "请填写提现金额!");
			}else if(!StringUtils.isNumeric(withdrawals.remark)){
				Utils.GetToastView(withdrawals, "提现金额必须为数字!");
			}else if(Double.parseDouble(withdrawals.remark)<20){
				Utils.GetToastView(withdrawals, "最低提现金额为20元!");
			}else{
				Intent myintent = new Intent();
				Bundle mybundle = new Bundle();
				mybundle.putString("Remark", String.valueOf(withdrawals.maxAmount));
				myintent.putExtras(mybundle);
				myintent.setClass(withdrawals, RegisterBank.class);
				withdrawals.startActivityForResult(myintent, 0);
				withdrawals.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
			}
		}else{
			// An empty bankAddress counts as no bound card here and gets the same message as an
			// empty name.
			if(bankStr.equals("")||withdrawals.bankAddress.equals("")){
				Utils.GetToastView(withdrawals, "请绑定银行卡!");
			}else if(withdrawals.username.equals("")){
				Utils.GetToastView(withdrawals, "请绑定银行卡!");
			}else if(withdrawals.remark.equals("")){
				Utils.GetToastView(withdrawals, "请填写提现金额!");
			}else if(!StringUtils.isNumeric(withdrawals.remark)){
				Utils.GetToastView(withdrawals, "提现金额必须为数字!");
			}else if(Double.parseDouble(withdrawals.remark)<20){
				Utils.GetToastView(withdrawals, "最低提现金额为20元!");
			}else{	 
				withdrawals.progressDialog = ProgressDialog.show(withdrawals, "", "", true, true);
				withdrawals.progressDialog.setContentView(R.layout.progress);				
				// setCancelable(false) overrides the cancelable flag passed to show, so the dialog
				// stays up until code dismisses it.
				withdrawals.progressDialog.setCancelable(false);
				Thread thread = new Thread(new ClaimWithdrawRunnable(withdrawals));
				thread.start();
			}
		}
	}
}
