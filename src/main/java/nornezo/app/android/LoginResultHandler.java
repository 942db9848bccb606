/*
 * Reports a failed login posted by the background login task: copies the error flags and message
 * from the bundle into the owner's fields, closes any progress dialog, then shows one toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Handler to process login result.
 */
class LoginResultHandler extends Handler {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	LoginResultHandler(DynamicLogin owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Absent keys read as false or null, so an empty bundle ends in the generic failure toast.
		owner.loginFailed = msg.getData().getBoolean("isNetError");
		owner.serverError = msg.getData().getBoolean("isServerError");
		owner.errorMessage = msg.getData().getString("Othererror");

		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		// Checked in priority order: server error, then network failure, then a supplied message.
		if (owner.serverError) {
			Utils.GetToastView(owner, "连接服务器超时!");
		} else if (owner.loginFailed) {
			Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
		} else if (owner.errorMessage != null) {
			Utils.GetToastView(owner, owner.errorMessage);
		} else {
			Utils.GetToastView(owner, "程序发生意外!");
		}
	}
}
