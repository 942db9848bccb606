package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Listener of click event of the send SMS.
 */
class SendSmsClickListener implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	SendSmsClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// 1 is the way of SMS, 2 is the way of voice-SMS.
		owner.countdownSeconds = 1;
		// Validate input.
		StringBuilder errorMessageBuilder = new StringBuilder();
		// The empty check and the format check exclude each other, so at most one error line is
		// built.
		if (owner.userNameEdit.getText().toString().trim().length() < 1) {
			errorMessageBuilder.append(owner.getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(owner.userNameEdit.getText().toString().trim())) {
			errorMessageBuilder.append(owner.getText(R.string.suggust_errorphone) + "\n");
		}
		if (errorMessageBuilder.length() > 0) {
			// Drops the trailing newline before showing the error.
			CharSequence errorMessage = errorMessageBuilder.subSequence(0, errorMessageBuilder.length() - 1);
			Utils.GetToastView(owner, errorMessage.toString());
		} else {
			owner.progressDialog = ProgressDialog.show(owner, "发送动态短信密码", "发送中..请稍后....", true, true);
			owner.progressDialog.setContentView(R.layout.progress);
			owner.progressDialog.setCancelable(false);
			// countdownSeconds must be set before the task starts, because the result handler uses
			// it to pick the timer.
			DynamicLoginSendCodeTask rtc = new DynamicLoginSendCodeTask(owner);
			new Thread(rtc).start();
		}
	}
}
