/*
 * Every message only dismisses Compensation.loadingDialog, whatever it carries; the contents are
 * never read.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 数据返回: closes the loading dialog of the request that answered.
 */
class DataHandler extends Handler {
	final Compensation activity;

	DataHandler(Compensation compensation) {
		activity = compensation;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
