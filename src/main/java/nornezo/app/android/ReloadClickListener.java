/*
 * Click handler that closes the ProductDetail popup through dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ProductDetail detail;
	ReloadClickListener(ProductDetail detail) {
		this.detail = detail;
	}
	public void onClick(View v) {
		detail.dismissPopup();
	}
}
