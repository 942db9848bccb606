/*
 * Back button of InsurancePeopleList. closeActivity finishes the list and slides it out to the
 * right.
 */
package nornezo.app.android;

import android.view.View;

class InsurancePeopleListBackListener implements View.OnClickListener {
	final InsurancePeopleList owner;

	InsurancePeopleListBackListener(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.closeActivity();
	}
}
