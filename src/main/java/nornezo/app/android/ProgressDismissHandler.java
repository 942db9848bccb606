/*
 * Dismisses the activity's progress dialog on any message, skipping the call while no dialog has
 * been created.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭提示弹窗
 */
class ProgressDismissHandler extends Handler {
	final Compensation activity;
	ProgressDismissHandler(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void handleMessage(Message msg) { 
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}
};
