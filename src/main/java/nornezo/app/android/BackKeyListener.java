/*
 * Key listener that closes the open popup of a DynamicInsurance page when the back key is pressed
 * down.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	
	final DynamicInsurance product;
	
	BackKeyListener(DynamicInsurance product) {
		this.product = product;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN)  {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (product.popupWindow != null) {
					product.dismissPopup();
				}
			}
		}

		// Returning false even after dismissing leaves the key event unconsumed, so the back key
		// still reaches the normal back handling.
		return false;
	}	
}
