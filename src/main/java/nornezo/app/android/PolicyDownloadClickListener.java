/*
 * Wires the policy menu's download entry to its owner, dismissing the menu before the PDF request
 * starts.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The policy menu's first item: closes the menu and asks for the policy's PDF.
 */
class PolicyDownloadClickListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	PolicyDownloadClickListener(InsuranceDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismissPopup();
		owner.requestPolicyPdf();
	}
}
