/*
 * Closes the message screen when the bound view is clicked, by delegating to
 * activity.closeActivity().
 */
package nornezo.app.android;

import android.view.View;

class SendMessageActionListener implements View.OnClickListener {
	final SendMessage activity;

	SendMessageActionListener(SendMessage main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
