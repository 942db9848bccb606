/*
 * Leaves the cash screen through returnToPersonalInfo when the reload view is clicked.
 */
package nornezo.app.android;

import android.view.View;

class CashReloadClickListener implements android.view.View.OnClickListener {
	final InstonyCash cashActivity;
	CashReloadClickListener(InstonyCash activity)
	{
		cashActivity=activity;
	}
	@Override
	public void onClick(View v) {
		
		cashActivity.returnToPersonalInfo();
	}
}
