/*
 * Passes each message handled on the worker thread's looper to the owning helper's
 * onReceiveMessage, forwarding only its what code.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

class LooperHandler extends Handler {
	final LooperThread thread;

	LooperHandler(LooperThread pThread) {
		super();
		thread = pThread;
	}

	@Override
	public void handleMessage(Message msg) {
		thread.owner.onReceiveMessage(msg.what);
	}
}
