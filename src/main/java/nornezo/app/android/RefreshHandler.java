/*
 * Main-thread handler for a CaptureProduct page; every message, whatever it carries, makes it call
 * showNoNetwork on that page.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * The products could not be fetched: the retry image shows.
 */
class RefreshHandler extends Handler {
	final CaptureProduct owner;

	RefreshHandler(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.showNoNetwork();
	}
}
