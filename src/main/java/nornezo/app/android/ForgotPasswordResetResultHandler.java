/*
 * Handles the final password-reset result on the UI thread. It reads the four Bundle keys into
 * ForgotPassword and closes the progress dialog. On success it shows a toast, opens Login with
 * backTarget and closes this screen with a fade; otherwise it shows the first matching error
 * toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ForgotPasswordResetResultHandler extends Handler {
	ForgotPasswordResetResultHandler(ForgotPassword argChangePassword) {
		this.password = argChangePassword;
	}

	final ForgotPassword password;

	@Override
	// 当有消息发送出来的时候就执行Handler的这个方法
	public void handleMessage(Message msg) {
		boolean isSuccess = msg.getData().getBoolean("sendSuccess");
		this.password.requestFailed = msg.getData().getBoolean("isNetError");
		this.password.serverError = msg.getData().getBoolean("isServerError");
		this.password.errorMessage = msg.getData().getString("Othererror");

		if (this.password.progressDialog != null)
			this.password.progressDialog.dismiss();

		if (isSuccess) {
			Utils.GetToastView(password, "登录密码重设成功!");

			Intent intent = new Intent();
			Bundle data = new Bundle();

			// Login receives backTarget under the key "backacitvicy"; a reader using any other key
			// string gets nothing.
			data.putString("backacitvicy", this.password.backTarget);
			intent.putExtras(data);
			intent.setClass(this.password, Login.class);
			password.startActivity(intent);
			password.finish();
			password.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		}

		else if (password.requestFailed)
			Utils.GetToastView(password, "连接失败:请检查您的网络连接!");
		else if (password.serverError)
			Utils.GetToastView(password, "连接服务器超时!");
		else if (password.errorMessage != null)
			Utils.GetToastView(password, password.errorMessage);
		else
			Utils.GetToastView(password, "程序发生意外!");
		// Runs on every path, so a failed reset can be retried.
		this.password.registerButton.setClickable(true);

	}

}
