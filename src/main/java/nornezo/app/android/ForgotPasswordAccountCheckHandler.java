/*
 * Handles the first step of a password reset on the UI thread. It copies the network, server and
 * message results from the Bundle into ForgotPassword's fields. On success it starts
 * ForgotPasswordChangePasswordTask and leaves the progress dialog open for it; otherwise it closes
 * the dialog and shows the first matching error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ForgotPasswordAccountCheckHandler extends Handler {
	ForgotPasswordAccountCheckHandler(ForgotPassword argChangePassword) {
		this.password = argChangePassword;
	}

	final ForgotPassword password;

	@Override
	// 当有消息发送出来的时候就执行Handler的这个方法
	public void handleMessage(Message msg) {
		
		this.password.requestFailed = msg.getData().getBoolean("isNetError");
		this.password.serverError = msg.getData().getBoolean("isServerError");
		boolean isSuccess = msg.getData().getBoolean("sendSuccess");

		this.password.errorMessage = msg.getData().getString("Othererror");

		if (isSuccess) {
			new Thread(new ForgotPasswordChangePasswordTask(this.password)).start();
			
		}

		else
		{
			if (password.progressDialog != null)
				password.progressDialog.dismiss();
			
			if (password.requestFailed)
				Utils.GetToastView(password, "连接失败:请检查您的网络连接!");
			else if (password.serverError)
				Utils.GetToastView(password, "连接服务器超时!");
			else if (password.errorMessage != null)
				Utils.GetToastView(password, password.errorMessage);
			else
				Utils.GetToastView(password, "程序发生意外!");
		}
		// Re-enabled on both paths, including while the password change is still running.
		this.password.registerButton.setClickable(true);

	}

}
