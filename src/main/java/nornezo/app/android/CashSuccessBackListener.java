/*
 * Routes the back button to CashSuccess.goToCashHome, the same method the finish button's listener
 * calls, so both buttons end on one screen.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button: the withdrawal is already sent, so back leads to the cash home screen, as the
 * back key does.
 */
class CashSuccessBackListener implements View.OnClickListener
{
	final CashSuccess success;

	CashSuccessBackListener(CashSuccess cashSuccess)
	{
		this.success = cashSuccess;
	}

	public void onClick(View v)
	{
		success.goToCashHome();
	}
}
