/*
 * Clears inputEdit1 before calling dismissPopup, so the field is already empty when the popup
 * closes.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The choice popup's clear button: empties the field being edited and closes the popup.
 */
class DeleteClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	DeleteClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		insurance.inputEdit1.setText("");
		insurance.dismissPopup();
	}
}
