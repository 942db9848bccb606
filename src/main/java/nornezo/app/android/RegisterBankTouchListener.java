/*
 * On touch-down, opens RegisterBank for a result with request code 0, passing the current maximum
 * withdrawable amount as the Remark string. Returning false leaves the touch unconsumed.
 * WithdrawSubmitListener starts RegisterBank the same way on its new-card path.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

class RegisterBankTouchListener implements View.OnTouchListener {
	final InstonyWithDrawals withdrawals;
	RegisterBankTouchListener(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	 public boolean onTouch(View v, MotionEvent event) {
		 if(event.getAction()==MotionEvent.ACTION_DOWN){
				Intent myintent = new Intent();
				Bundle mybundle = new Bundle();
				mybundle.putString("Remark", String.valueOf(withdrawals.maxAmount));
				myintent.putExtras(mybundle);
				myintent.setClass(withdrawals, RegisterBank.class);
				withdrawals.startActivityForResult(myintent, 0);
				withdrawals.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
			}
		  return false;
	}
}
