/*
 * Drives buyButton's countdown text for ProductDetail. Each tick writes owner.formatDuration of
 * the remaining milliseconds onto the button in rgb(225, 100, 100). When the timer ends, control
 * passes to owner.updatePanicBuyButton.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

class PriceCountDownTimer extends CountDownTimer {
	final ProductDetail owner;

	public PriceCountDownTimer(ProductDetail owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.updatePanicBuyButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.buyButton.setText(owner.formatDuration(millisUntilFinished));
		owner.buyButton.setTextColor(Color.rgb(225, 100, 100));
	}
}
