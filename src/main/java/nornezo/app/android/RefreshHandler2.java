package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
	final Main main;
	RefreshHandler2(Main holder) {
		main = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message shows the no-network view; what and data are ignored.
		main.showNoNetwork();
	}
}
