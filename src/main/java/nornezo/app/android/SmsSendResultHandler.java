/*
 * Processes the result of a dynamic-password request: reads the outcome flags from the bundle into
 * the owner, closes the progress dialog, then either starts a countdown for the chosen password
 * mode or shows one error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Handler to process result of send sms.
 */
class SmsSendResultHandler extends Handler {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	SmsSendResultHandler(DynamicLogin owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.loginFailed = msg.getData().getBoolean("isNetError");
		owner.serverError = msg.getData().getBoolean("isServerError");
		boolean isSuccess = msg.getData().getBoolean("sendSuccess");
		owner.errorMessage = msg.getData().getString("Othererror");
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
		// countdownSeconds acts as a mode flag, not a time: the SMS click listener sets it to 1,
		// and any other value takes the voice branch.
		if (isSuccess) {
			//1 is 验证码密码, 2 is 语音密码
			if (owner.countdownSeconds == 1) {
				// Set button properties.
				owner.getCodeButton.setClickable(false);
				owner.reGetCodeButton.setVisibility(View.VISIBLE);
				// Create the countdown timer.
				owner.backgroundLoader = new DynamicLoginCodeCountdown(owner, 120000, 1000);
				owner.backgroundLoader.start();
				Utils.GetToastView(owner, "动态短信密码已发送!");
			} else {
				owner.speechCodeText.setClickable(false);
				// The voice path uses its own timer with the same timing, which rewrites the
				// speech text every second and calls resetSpeechCodeButton when it ends.
				owner.codeTimer = new VoiceCountdownTimer(owner, 120000, 1000);
				owner.codeTimer.start();
				Utils.GetToastView(owner, "语音动态短信密码已请求!");
			}

			// Move focus to the password edit.
			owner.passwordEdit.requestFocus();
		} else if (owner.loginFailed) {
			// Unlike the login result handler, network failure is checked before server error, so
			// this toast wins when both flags are set.
			Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
		} else if (owner.serverError) {
			Utils.GetToastView(owner, "连接服务器超时!");
		} else if (owner.errorMessage != null) {
			Utils.GetToastView(owner, owner.errorMessage);
		} else {
			Utils.GetToastView(owner, "程序发生意外!");
		}
	}
}
