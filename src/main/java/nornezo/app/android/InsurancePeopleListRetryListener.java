package nornezo.app.android;

import android.view.View;

/**
 * The no-network image loads the list again.
 */
class InsurancePeopleListRetryListener implements View.OnClickListener {
	final InsurancePeopleList owner;

	InsurancePeopleListRetryListener(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadPeople();
	}
}
