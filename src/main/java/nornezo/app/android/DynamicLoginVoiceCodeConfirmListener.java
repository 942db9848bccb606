/*
 * Runs when the user confirms the voice code dialog. It marks the request as voice on
 * DynamicLogin, checks the phone number, and then either toasts the error or shows a blocking
 * progress dialog and starts DynamicLoginSendCodeTask on a new thread. All state is reached
 * through parent.owner, whose fields the task then reads.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

/**
 * Listener of the confirm button of the voice code.
 */
class DynamicLoginVoiceCodeConfirmListener implements DialogInterface.OnClickListener {
	final DynamicLoginVoiceCodeClickListener parent;

	DynamicLoginVoiceCodeConfirmListener(DynamicLoginVoiceCodeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Value 2 selects the voice path, so SmsSendResultHandler starts the voice countdown
		// instead of the SMS one.
		parent.owner.countdownSeconds = 2;
		// Validate input.
		StringBuilder errorMessageBuilder = new StringBuilder();
		// Uses the same phone checks as the SMS button: at most one error line, with the trailing
		// newline dropped below.
		if (parent.owner.userNameEdit.getText().toString().trim().length() < 1) {
			// An empty or all-space number is caught here, so isMobilePhone only ever sees
			// non-empty trimmed input.
			errorMessageBuilder.append(parent.owner.getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(parent.owner.userNameEdit.getText().toString().trim())) {
			errorMessageBuilder.append(parent.owner.getText(R.string.suggust_errorphone) + "\n");
		}
		if (errorMessageBuilder.length() > 0) {
			CharSequence errorMessage = errorMessageBuilder.subSequence(0, errorMessageBuilder.length() - 1);
			Utils.GetToastView(parent.owner, errorMessage.toString());
		} else {
			// The progress dialog is stored on owner so other code can reach it to close it later.
			// setCancelable(false) overrides the cancelable true passed to show, so Back cannot
			// close it while the request runs.
			parent.owner.progressDialog = ProgressDialog.show(parent.owner, "请求语音动态密码", "发送中..请稍后....", true, true);
			parent.owner.progressDialog.setContentView(R.layout.progress);
			parent.owner.progressDialog.setCancelable(false);
			// Shares DynamicLoginSendCodeTask with SMS sending; the countdownSeconds value set
			// above tells the two apart.
			DynamicLoginSendCodeTask rtc = new DynamicLoginSendCodeTask(parent.owner);
			new Thread(rtc).start();
		}
	}
}
