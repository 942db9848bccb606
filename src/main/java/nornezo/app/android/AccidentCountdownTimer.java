/*
 * Drives the accident countdown. Each one-second tick writes the formatted remaining time into
 * both countdown labels, and the end of the countdown is handed to activity.onCountdownFinished.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class AccidentCountdownTimer extends CountDownTimer {
	final AccidentActivity activity;

	public AccidentCountdownTimer(AccidentActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.onCountdownFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {

		activity.countdownText
				.setText(activity.formatCountdown(millisUntilFinished));
		activity.mirrorCountdownText
		        .setText(activity.formatCountdown(millisUntilFinished));
		// The text color is set again on every tick, so both labels turn red from the first tick
		// onward.
		activity.countdownText.setTextColor(Color.rgb(225, 100, 100));
		activity.mirrorCountdownText.setTextColor(Color.rgb(225, 100, 100));

	}
}
