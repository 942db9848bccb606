/*
 * Requests a text-message verification code for a password reset. It sets retryCount to 1 so the
 * result handler starts the text-message countdown, then checks the phone number. It either toasts
 * the problem or shows a locked progress dialog and runs ForgotPasswordSendCodeTask on a new
 * thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class ForgotPasswordSmsCodeClickListener implements View.OnClickListener {
	ForgotPasswordSmsCodeClickListener(ForgotPassword argRegisterBtn) {
		this.password = argRegisterBtn;
	}

	final ForgotPassword password;

	@Override
	public void onClick(View v) {
		this.password.retryCount = 1;
		StringBuilder errorMessage = new StringBuilder();

		if (this.password.phoneEdit.getText().toString().trim().length() < 1)
			errorMessage.append(this.password
					.getText(R.string.suggust_phone) + "\n");
		else if (!Utils.isMobilePhone(this.password.phoneEdit
				.getText().toString().trim()))
			errorMessage.append(this.password
					.getText(R.string.suggust_errorphone) + "\n");

		// Each message ends with a newline, and subSequence drops that last one before the toast.
		if (errorMessage.length() > 0)
			Utils.GetToastView(
							this.password,
							errorMessage
									.subSequence(0, errorMessage.length() - 1)
									.toString());
		else {
			this.password.progressDialog = ProgressDialog.show(
					this.password, "发送验证码短信",
					"发送中..请稍后....", true, true);
			this.password.progressDialog.setContentView(R.layout.progress);
			this.password.progressDialog.setCancelable(false);
			new Thread(new ForgotPasswordSendCodeTask(this.password)).start();
		}
	}
}
