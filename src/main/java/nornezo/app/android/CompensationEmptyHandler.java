/*
 * Accepts messages and ignores every one, so posting to it has no effect on the activity.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 空handler
 */
class CompensationEmptyHandler extends Handler {
	final Compensation activity;
	CompensationEmptyHandler(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void handleMessage(Message msg) {
	}
};
