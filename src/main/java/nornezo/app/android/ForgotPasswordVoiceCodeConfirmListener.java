/*
 * Runs when the voice-code dialog is confirmed. It sets retryCount to 2 so the result handler
 * starts the voice countdown, then applies the same phone checks as the text-message path. An
 * empty or non-mobile number is toasted; otherwise a progress dialog is shown and
 * ForgotPasswordSendCodeTask runs on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

class ForgotPasswordVoiceCodeConfirmListener implements DialogInterface.OnClickListener {
	ForgotPasswordVoiceCodeConfirmListener(ForgotPasswordVoiceCodeClickListener argRegisterBtn) {
		this.parent = argRegisterBtn;
	}

	final ForgotPasswordVoiceCodeClickListener parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.password.retryCount = 2;
		StringBuilder errorMessage = new StringBuilder();

		if (this.parent.password.phoneEdit.getText().toString().trim().length() < 1)
			errorMessage.append(this.parent.password
					.getText(R.string.suggust_phone) + "\n");
		else if (!Utils.isMobilePhone(this.parent.password.phoneEdit
				.getText().toString().trim()))
			errorMessage.append(this.parent.password
					.getText(R.string.suggust_errorphone) + "\n");

		if (errorMessage.length() > 0)
			Utils.GetToastView(
					parent.password,
					errorMessage
							.subSequence(0, errorMessage.length() - 1)
							.toString());
		else {
			this.parent.password.progressDialog = ProgressDialog.show(
					this.parent.password, "请求语音验证码",
					"发送中..请稍后....", true, true);
			this.parent.password.progressDialog.setContentView(R.layout.progress);
			// show creates the dialog as cancelable, so this call is what keeps back presses from
			// closing it while the request runs.
			this.parent.password.progressDialog.setCancelable(false);
			new Thread(new ForgotPasswordSendCodeTask(this.parent.password)).start();
		}
	}
}
