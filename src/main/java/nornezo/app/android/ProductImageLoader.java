/*
 * Background job for ProductDetail's image: it stores the result of Utils.getBitmap on the owner,
 * then wakes the owner's imageHandler with empty message 0.
 */
package nornezo.app.android;

import nornezo.android.utils.Utils;

/**
 * Fetches the product page's image off the UI thread, then signals imageHandler.
 */
class ProductImageLoader implements Runnable {
	final ProductDetail owner;

	ProductImageLoader(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// bitmap is set before the signal, so the handler sees it (null shows the default image)
		owner.bitmap = Utils.getBitmap(owner.getApplicationContext(), owner.imageUrl, true);
		owner.imageHandler.sendEmptyMessage(0);
	}
}
