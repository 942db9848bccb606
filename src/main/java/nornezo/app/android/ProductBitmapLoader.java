/*
 * Loads the bitmap for image1Url into PregnancyProduct.bmp on the thread running this, then
 * signals loadHandler, so the handler reads bmp only after it is assigned.
 */
package nornezo.app.android;

import nornezo.android.utils.Utils;

class ProductBitmapLoader implements Runnable {
	final PregnancyProduct activity;

	ProductBitmapLoader(PregnancyProduct productdetail) {
		this.activity = productdetail;
	}

	@Override
	public void run() {
		this.activity.bmp = Utils.getBitmap(
				this.activity.getApplicationContext(), this.activity.image1Url,
				true);
		this.activity.loadHandler.sendEmptyMessage(0);
	}
}
