/*
 * Any message, whatever it carries, makes CaptureProduct build its product list with ProductLoop
 * on the thread this Handler belongs to.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Every product is parsed: the list is built on the UI thread.
 */
class CaptureProductLoopHandler extends Handler {
	final CaptureProduct owner;

	CaptureProductLoopHandler(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.ProductLoop();
	}
}
