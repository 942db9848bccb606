/*
 * Attached by InsurancePeopleLoadHandler after a network failure. Each tap starts a fresh load
 * through initData.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The no-network image: loads the list again (initData hides the image).
 */
class InsurancePeopleNoNetworkClickListener implements View.OnClickListener {
	final SelectInsurancePeople owner;

	InsurancePeopleNoNetworkClickListener(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.initData();
	}
}
