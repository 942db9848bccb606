/*
 * Turns the verification task's Message into UI feedback: it dismisses the progress dialog, then
 * shows a success toast or one error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class SendVerificationResultHandler extends Handler {
	final SendVerification activity;

	SendVerificationResultHandler(SendVerification main) {
		this.activity = main;
	}

	public void handleMessage(Message msg) {
		// Missing keys read as false or null. The empty Bundle from a failed task therefore leaves
		// every check false and ends in the unexpected-error toast. isSending holds the network
		// flag and isReady the server flag.
		activity.isSending = msg.getData().getBoolean("isNetError");
		activity.isReady = msg.getData().getBoolean("isServerError");
		boolean send = msg.getData().getBoolean("sendSuccess");
		activity.lastText = msg.getData().getString("Othererror");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (send) {
			// On success the toast is kept so that ToastDismissTask can cancel it after 1000 ms
			// and then press the back button.
			activity.toast = new Utils().GetToastViewByImage(activity, "发送成功!",
					Utils.ToastImage.success);
			// 设置时间
			new Handler().postDelayed(new ToastDismissTask(this), 1000);
		} else {
			if (activity.isSending) {
				Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
			} else if (activity.isReady) {
				Utils.GetToastView(activity, "连接服务器超时!");
			} else if (activity.lastText != null) {
				Utils.GetToastView(activity, activity.lastText);
			} else {
				Utils.GetToastView(activity, "程序发生意外!");
			}
		}
	}
}
