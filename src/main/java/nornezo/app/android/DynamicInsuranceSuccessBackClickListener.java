/*
 * Back button listener for DynamicInsuranceSuccess; it holds only the owning activity and forwards
 * every click to it.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Listener that calls finishWithResult on click.
 */
class DynamicInsuranceSuccessBackClickListener implements View.OnClickListener {
	final DynamicInsuranceSuccess owner;

	DynamicInsuranceSuccessBackClickListener(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Closing and the result code are left entirely to finishWithResult.
		owner.finishWithResult();
	}
}
