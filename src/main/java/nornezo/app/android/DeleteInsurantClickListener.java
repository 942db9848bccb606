/*
 * Removes one insured person, then redraws the list before the total price is computed again.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The delete link of an insurant row: its tag is the row's index in insurantList.
 */
class DeleteInsurantClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	DeleteInsurantClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed to int, so remove(int) removes by index rather than by matching an
		// Integer object.
		insurance.insurantList.remove(((Integer) v.getTag()).intValue());
		insurance.refreshPeopleList();
		insurance.updateTotalPrice();
	}
}
