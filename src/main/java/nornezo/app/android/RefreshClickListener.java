/*
 * Click handler that closes the ProductDetail popup through dismissPopup.
 */
package nornezo.app.android;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ProductDetail detail;
	RefreshClickListener(ProductDetail detail) {
		this.detail = detail;
	}
	public void onClick(View v) {
		detail.dismissPopup();
	}
}
