/*
 * A CountDownTimer tied to Main. Each tick stores the remaining time in main.elapsedMillis, and
 * when the countdown ends Main's content is refreshed.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {
	final Main main;
	public CountdownTimer(Main holder, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		main = holder;
	}

	@Override
	public void onFinish() {
		main.refreshContent();
	}

	@Override
	public void onTick(long arg0) {
		// arg0 is the milliseconds still left until onFinish, not the time already passed.
		main.elapsedMillis = arg0;
	}

}
