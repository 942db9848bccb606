/*
 * Back button handler: a click hands control to the owning screen's goBack.
 */
package nornezo.app.android;

import android.view.View;

class AddInsuredPeopleBackListener implements View.OnClickListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleBackListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goBack();
	}
}
