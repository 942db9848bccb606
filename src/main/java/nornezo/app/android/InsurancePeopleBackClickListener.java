/*
 * Back button of SelectInsurancePeople, which closes through the owner's closeActivity like its
 * other exits.
 */
package nornezo.app.android;

import android.view.View;

class InsurancePeopleBackClickListener implements View.OnClickListener {
	final SelectInsurancePeople owner;

	InsurancePeopleBackClickListener(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.closeActivity();
	}
}
