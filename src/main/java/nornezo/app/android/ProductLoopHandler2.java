package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Every product is parsed: the list is built on the UI thread.
 */
class ProductLoopHandler2 extends Handler {
	final CaptureProduct owner;

	ProductLoopHandler2(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.ProductLoop();
	}
}
