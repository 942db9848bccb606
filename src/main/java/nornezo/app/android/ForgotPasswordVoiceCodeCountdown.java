/*
 * Counts down the wait before another voice code can be requested. Each tick keeps speechCodeText
 * unclickable and shows the seconds left, and at the end ForgotPassword.resetSpeechCodeButton is
 * called.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

class ForgotPasswordVoiceCodeCountdown extends CountDownTimer {
	public ForgotPasswordVoiceCodeCountdown(ForgotPassword argPassword, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.password = argPassword;
	}

	final ForgotPassword password;

	@Override
	public void onFinish() {
		this.password.resetSpeechCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.password.speechCodeText.setClickable(false);
		this.password.speechCodeText.setText("已请求语音验证码，" + (millisUntilFinished / 1000)
				+ " 秒后可重新请求");
	}
}
