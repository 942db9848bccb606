/*
 * Background task started by Want.onCreate. It stores the fetched bitmap on Want, null included,
 * and then posts message 0.
 */
package nornezo.app.android;

import nornezo.android.utils.Utils;

/**
 * Fetches the wished product's image off the UI thread, then has productLoopHandler fill the
 * product.
 */
class WantImageLoader implements Runnable {
	final Want want;

	WantImageLoader(Want want) {
		this.want = want;
	}

	@Override
	public void run() {
		want.bitmap = Utils.getBitmap(want.getApplicationContext(), want.imageUrl, true);
		// The message is sent after the field is written, so the handler's work sees the result.
		want.productLoopHandler.sendEmptyMessage(0);
	}
}
