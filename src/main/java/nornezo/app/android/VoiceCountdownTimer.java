/*
 * Counts down after a voice password request, keeping the speech text unclickable and rewriting it
 * each tick with the seconds left, then hands control back through the owner's
 * resetSpeechCodeButton.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

/**
 * Countdown timer to show code info.
 */
class VoiceCountdownTimer extends CountDownTimer {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	public VoiceCountdownTimer(DynamicLogin owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.resetSpeechCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.speechCodeText.setClickable(false);
		// Integer division truncates, so 119500 ms left shows as 119 seconds.
		owner.speechCodeText.setText("已请求语音动态密码，" + (millisUntilFinished / 1000) + " 秒后可重新请求");
	}
}
