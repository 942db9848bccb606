/*
 * Forwards each tap to MessageDetail.startLoading with no check of its own, so repeated taps each
 * call it.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The error image loads the message content again.
 */
class DetailRetryClickListener implements View.OnClickListener {
	final MessageDetail detail;

	DetailRetryClickListener(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.startLoading();
	}
}
