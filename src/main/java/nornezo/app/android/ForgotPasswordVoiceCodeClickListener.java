/*
 * Asks for confirmation before a voice code is requested, warning that a call will read out the
 * code. Confirm goes to ForgotPasswordVoiceCodeConfirmListener and cancel to
 * ForgotPasswordVoiceCodeCancelListener, and each holds this listener to reach ForgotPassword.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

/** 请求语音验证码 */
class ForgotPasswordVoiceCodeClickListener implements View.OnClickListener {
	ForgotPasswordVoiceCodeClickListener(ForgotPassword argRegisterBtn) {
		this.password = argRegisterBtn;
	}

	final ForgotPassword password;

	@Override
	public void onClick(View v) {
		AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.password);
		alertDialog.setMessage("您会收到一个播报验证码的语音电话！");
		alertDialog.setTitle("提示");
		alertDialog.setPositiveButton("确认", new ForgotPasswordVoiceCodeConfirmListener(this));
		alertDialog.setNegativeButton("取消", new ForgotPasswordVoiceCodeCancelListener(this));
		alertDialog.create().show();
	}
}
