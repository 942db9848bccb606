/*
 * A Handler that shows CaptureProduct's upper layout and separator line on any message. The
 * message's contents are ignored; only its delivery on the handler's thread matters.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The code names two or more products: the list's header and its line show.
 */
class MultiProductHandler extends Handler {
	final CaptureProduct owner;

	MultiProductHandler(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.upperLayout.setVisibility(View.VISIBLE);
		owner.separatorLine.setVisibility(View.VISIBLE);
	}
}
