/*
 * Add button of InsurancePeopleList. It passes type 0, an empty form, to openPerson, which also
 * closes the list.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.View;

class InsurancePeopleListAddListener implements View.OnClickListener {
	final InsurancePeopleList owner;

	InsurancePeopleListAddListener(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		owner.openPerson(bundle);
	}
}
