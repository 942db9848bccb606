/*
 * Sends the user back from the balance screen through returnToPersonalInfo when the attached view
 * is clicked.
 */
package nornezo.app.android;

import android.view.View;

class BalanceReloadClickListener implements android.view.View.OnClickListener {
	final InstonyBalance balanceActivity;
	BalanceReloadClickListener(InstonyBalance activity)
	{
		balanceActivity=activity;
	}
	@Override
	public void onClick(View v) {
		balanceActivity.returnToPersonalInfo();		
	}
}
