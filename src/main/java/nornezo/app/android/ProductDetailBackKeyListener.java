/*
 * Key listener tied to one ProductDetail page. It reads the owner's popupWindow field to decide
 * whether a Back key-down should go to dismissPopup, and it changes no state of its own.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes the owner's popup on Back press but never consumes the key.
 */
class ProductDetailBackKeyListener implements View.OnKeyListener {
	final ProductDetail owner;

	ProductDetailBackKeyListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on the key-down Back press, and only while a popup is showing.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && owner.popupWindow != null) {
			// The key-up of the same press also arrives, but it fails the ACTION_DOWN test, so
			// dismissPopup runs at most once per press.
			owner.dismissPopup();
		}
		// Returning false leaves Back unconsumed, so default handling still runs.
		return false;
	}
}
