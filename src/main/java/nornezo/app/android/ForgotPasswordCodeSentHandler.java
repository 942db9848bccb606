/*
 * Receives the result of a verification-code request on the UI thread and starts the matching
 * wait. It copies the error fields from the Bundle and closes the progress dialog. A success with
 * retryCount 1 starts a 120-second text-message countdown on getCodeButton, and any other
 * retryCount starts a 120-second voice countdown on speechCodeText. Failures show a toast chosen
 * in this order: network, server timeout, server text, then a generic one.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

import android.view.View;
class ForgotPasswordCodeSentHandler extends Handler {
	ForgotPasswordCodeSentHandler(ForgotPassword argChangePassword) {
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

		if (password.progressDialog != null)
			password.progressDialog.dismiss();

		if (isSuccess) {
			if(this.password.retryCount ==1)
			{
				this.password.reGetCodeButton.setClickable(false);
				this.password.getCodeButton.setVisibility(View.VISIBLE);
				this.password.smsCodeTimer = new ForgotPasswordSmsCodeCountdown(this.password, 120000, 1000);
				this.password.smsCodeTimer.start();
				Utils.GetToastView(password, "验证码已发送!");
			}
			else
			{
				this.password.speechCodeText.setClickable(false);
				this.password.speechCodeTimer = new ForgotPasswordVoiceCodeCountdown(
						this.password, 120000, 1000);
				this.password.speechCodeTimer.start();
				Utils.GetToastView(password, "语音验证码已请求!");
			}
			
			// Focus moves to the code field so the code can be typed as soon as it arrives.
			this.password.codeEdit.requestFocus();
		}

		else if (this.password.requestFailed)
			Utils.GetToastView(password, "连接失败:请检查您的网络连接!");
		else if (this.password.serverError)
			Utils.GetToastView(password, "连接服务器超时!");
		else if (this.password.errorMessage != null)
			Utils.GetToastView(password, this.password.errorMessage);
		else
			Utils.GetToastView(password, "程序发生意外!");

	}
}
