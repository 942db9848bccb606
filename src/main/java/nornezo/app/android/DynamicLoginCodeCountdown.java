/*
 * Counts down the wait before another login code can be requested. Each tick greys and disables
 * DynamicLogin's reGetCodeButton, and at the end the button goes back to
 * DynamicLogin.resetGetCodeButton.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class DynamicLoginCodeCountdown extends CountDownTimer {
	public DynamicLoginCodeCountdown(DynamicLogin argDynamicLogin, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.login = argDynamicLogin;
	}

	final DynamicLogin login;

	@Override
	public void onFinish() {
		login.resetGetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		login.reGetCodeButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
		login.reGetCodeButton.setClickable(false);
		// Integer division truncates, so 119500 ms left shows "119 秒".
		login.reGetCodeButton.setText(millisUntilFinished / 1000 +" 秒");
	}
}
