/*
 * Runs a thread with its own message loop; the handler is created inside run, so getHandler
 * returns null until the started thread reaches that point.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
	private Handler handler;
	final MessageLooperHelper owner;
	
	LooperThread(MessageLooperHelper pOwner) {
		owner = pOwner;
	}
	
	Handler getHandler() {
		return this.handler;
	}
	@Override
	public void run() {
		Looper.prepare();
		this.handler = new LooperHandler(this);
		Looper.loop();
	}
}
