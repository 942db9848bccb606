/*
 * Click handler that reloads the detail screen's message by calling MessageDetail.loadMessage.
 */
package nornezo.app.android;

import android.view.View;

class MessageDetailRefreshListener implements View.OnClickListener {
	final MessageDetail detail;
	MessageDetailRefreshListener(MessageDetail holder) {
		detail = holder;
	}

	@Override
	public void onClick(View v) {
		detail.loadMessage();
	}
}
