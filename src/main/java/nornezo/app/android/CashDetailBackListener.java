/*
 * Delegates the back button to CashDetail.goBack and keeps no state of its own.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button: closes the detail and returns to the cash list below it.
 */
class CashDetailBackListener implements View.OnClickListener
{
	final CashDetail detail;

	CashDetailBackListener(CashDetail cashDetail)
	{
		this.detail = cashDetail;
	}

	public void onClick(View v)
	{
		detail.goBack();
	}
}
