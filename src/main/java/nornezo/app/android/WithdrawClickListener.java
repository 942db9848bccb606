/*
 * Forwards clicks on its view to the withdrawal activity's goToCash.
 */
package nornezo.app.android;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
	final InstonyWithDrawals withdrawals;
	WithdrawClickListener(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	public void onClick(View v) {
		withdrawals.goToCash();
	}
}
