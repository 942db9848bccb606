/*
 * Forwards any click on its attached view to the owner's handleBack method, whichever view was
 * clicked.
 */
package nornezo.app.android;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	LoadClickListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	@Override
	public void onClick(View v) {
		this.owner.handleBack();
	}
}
