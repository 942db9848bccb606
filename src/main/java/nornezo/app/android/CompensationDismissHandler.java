/*
 * Dismisses the activity's progress dialog whenever any message arrives, whatever it contains; the
 * null check covers a dialog that was never shown.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭提示弹窗
 */
class CompensationDismissHandler extends Handler {
	final Compensation activity;
	CompensationDismissHandler(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void handleMessage(Message msg) { 
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}
};
