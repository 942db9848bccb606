/*
 * Sends the upload screen's back button to ClaimUpload.goBack.
 */
package nornezo.app.android;

import android.view.View;

class ClaimUploadBackClickListener implements View.OnClickListener {
	final ClaimUpload owner;

	ClaimUploadBackClickListener(ClaimUpload owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goBack();
	}
}
