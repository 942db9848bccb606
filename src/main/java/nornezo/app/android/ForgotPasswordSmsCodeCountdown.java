/*
 * Counts down the wait before another text-message code can be requested. Each tick greys and
 * disables getCodeButton, and at the end ForgotPassword.resetGetCodeButton is called.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class ForgotPasswordSmsCodeCountdown extends CountDownTimer {
	public ForgotPasswordSmsCodeCountdown(ForgotPassword argPassword, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.password = argPassword;
	}

	final ForgotPassword password;

	@Override
	public void onFinish() {
		this.password.resetGetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.password.getCodeButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		this.password.getCodeButton.setClickable(false);

		// Shows whole seconds left, truncated, so 5999 ms shows "5 秒".
		this.password.getCodeButton.setText(millisUntilFinished / 1000 + " 秒");
	}
}
