/*
 * Handles a message carrying a "now" value and starts a new PriceCountDownTimer on the
 * ProductDetail activity with a one-second tick, replacing the timer reference stored there.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//接收参数更新UI
class CountdownTimerHandler extends Handler {

	final ProductDetail activity;

	CountdownTimerHandler(ProductDetail productdetail) {
		this.activity = productdetail;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A message without the "now" key reads as 0, the Bundle default for a missing long.
		long now = data.getLong("now");
		this.activity.countDownTimer = new PriceCountDownTimer(this.activity, now,
				1000L);
		this.activity.countDownTimer.start();
	}

}
