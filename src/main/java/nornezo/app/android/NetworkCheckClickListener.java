/*
 * Retries loading the product page: it hides the web view and the no-network image, then shows the
 * no-network state again or reloads product info, depending on Utils.checkNetwork.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class NetworkCheckClickListener implements View.OnClickListener {
	final ProductDetail detail;
	NetworkCheckClickListener(ProductDetail detail) {
		this.detail = detail;
	}
	public void onClick(View v) {
		detail.webView.setVisibility(View.GONE);
		detail.noNetworkImage.setVisibility(View.GONE);
		if (!Utils.checkNetwork(detail)) {
			detail.showNoNetwork();
		} else {
			detail.loadProductInfo();
		}
	}
}
