/*
 * Click listener that only calls DynamicInsurance.dismissPopup and changes no field itself.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The choice popup's cancel button: closes the popup and leaves the field as it was.
 */
class PageClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	PageClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		insurance.dismissPopup();
	}
}
