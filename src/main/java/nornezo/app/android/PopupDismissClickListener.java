/*
 * Calls the owner's dismissPopup on any click, whichever view received it, and does nothing else.
 */
package nornezo.app.android;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	PopupDismissClickListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	@Override
	public void onClick(View v) {
		this.owner.dismissPopup();
	}
}
