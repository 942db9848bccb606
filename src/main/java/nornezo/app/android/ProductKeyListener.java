/*
 * Key listener that ProductMenuClickListener attaches to the popup background. It checks
 * product.popupWindow for null and reacts only to key-down, so one Back press calls dismissPopup
 * at most once.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back pressed on the share popup closes it; the key is not consumed.
 */
class ProductKeyListener implements View.OnKeyListener {
	final PregnancyProduct product;

	ProductKeyListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && product.popupWindow != null) {
			product.dismissPopup();
		}
		return false;
	}
}
