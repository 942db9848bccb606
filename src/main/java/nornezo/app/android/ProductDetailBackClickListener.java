/*
 * Back-control click handler for a ProductDetail page; it keeps the page it was built with and
 * passes every click to that page's exitPage.
 */
package nornezo.app.android;

import android.view.View;

class ProductDetailBackClickListener implements View.OnClickListener {
	final ProductDetail owner;

	ProductDetailBackClickListener(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Clicking exits the page through the owner; nothing is reloaded here.
		owner.exitPage();
	}
}
