/*
 * The finish button calls CashSuccess.goToCashHome and nothing else; CashSuccessBackListener does
 * exactly the same.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 完成: returns to the cash home screen, where the new withdrawal heads the records.
 */
class CashSuccessSubmitListener implements View.OnClickListener
{
	final CashSuccess success;

	CashSuccessSubmitListener(CashSuccess cashSuccess)
	{
		this.success = cashSuccess;
	}

	public void onClick(View v)
	{
		success.goToCashHome();
	}
}
