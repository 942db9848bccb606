/*
 * Turns the outcome message from NickNameUpdater into UI feedback. It copies the bundle values
 * into the activity's fields and dismisses the progress dialog. On success it stores the nickname
 * locally, shows a success toast and schedules NickNameFinisher; otherwise it shows an error
 * toast.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class NickNameHandler extends Handler {

	final InputInterFace activity;

	NickNameHandler(InputInterFace pActivity) {
		activity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Missing keys read as false or null, so the updater's empty exception bundle leaves every
		// flag false and pendingInput null, which falls through to the last generic toast.
		activity.isSubmitting = msg.getData().getBoolean("isNetError");
		activity.isVisible = msg.getData().getBoolean("isServerError");
		activity.isCancelled = msg.getData().getBoolean("isUpdateSuccess");
		activity.pendingInput = msg.getData().getString("Othererror");

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		if (activity.isCancelled) {
			// 更改本地保存的用户名
			new Utils().setNickName(activity.getApplicationContext(), activity.inputEdit.getText().toString());

			activity.toast = new Utils().GetToastViewByImage(activity, "设置成功",
					ToastImage.success);

			Handler mHandler = new Handler();
			// Bound to this thread's looper, this closes the activity after 1000 ms, so the
			// success toast shows first.
			mHandler.postDelayed(new NickNameFinisher(this), 1 * 1000);
		} else if (activity.isSubmitting) {
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		} else if (activity.isVisible) {
			Utils.GetToastView(activity, "连接服务器超时!");
		} else {

			if (activity.pendingInput != null) {
				Utils.GetToastView(activity, activity.pendingInput);
			} else {
				Utils.GetToastView(activity, "程序发生意外!");
			}
		}
	}
}
