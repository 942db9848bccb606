/*
 * Back button handler: a click hands control to the claim screen's goBack.
 */
package nornezo.app.android;

import android.view.View;

class BadPhoneClaimBackListener implements View.OnClickListener {
	final BadPhoneClaim claim;

	BadPhoneClaimBackListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.goBack();
	}
}
