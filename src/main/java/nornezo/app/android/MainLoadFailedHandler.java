/*
 * Handler whose every message calls Main.showNoNetwork on the handler's thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class MainLoadFailedHandler extends Handler {
	final Main main;
	MainLoadFailedHandler(Main holder) {
		main = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message shows the no-network view; what and data are ignored.
		main.showNoNetwork();
	}
}
