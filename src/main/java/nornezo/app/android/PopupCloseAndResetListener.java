package nornezo.app.android;

import android.view.View;

/**
 * Closes the popup menu before starting the claim flow.
 */
class PopupCloseAndResetListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	PopupCloseAndResetListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* dismiss the popup dialog and start the claim */
	@Override
	public void onClick(View v) {
		this.owner.dismissPopup();
		this.owner.startClaim();
	}
}
