/*
 * Forwards the title bar's back click to DynamicInsurance.navigateNext, so any change to how the
 * form is left belongs in that one method.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The title bar's back button leaves the form the same way the back key does.
 */
class InsuranceBackClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	InsuranceBackClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		insurance.navigateNext();
	}
}
