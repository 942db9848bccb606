/*
 * Any click on its view routes to the owner's dismissPopup, with no other action taken.
 */
package nornezo.app.android;

import android.view.View;

class PopupHideClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	PopupHideClickListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	@Override
	public void onClick(View v) {
		this.owner.dismissPopup();
	}
}
