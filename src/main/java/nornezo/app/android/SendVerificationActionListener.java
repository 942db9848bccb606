/*
 * Closes the verification screen when the bound view is clicked, through activity.closeActivity().
 */
package nornezo.app.android;

import android.view.View;

class SendVerificationActionListener implements View.OnClickListener {
	final SendVerification activity;

	SendVerificationActionListener(SendVerification main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
