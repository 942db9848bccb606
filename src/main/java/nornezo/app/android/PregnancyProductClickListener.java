/*
 * Retry handler for PregnancyProduct. It hides the web view and the network image, then calls
 * showNoNetwork when Utils.checkNetwork fails or loadProduct when it passes.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Retry to Fetch product info when network is back
 *
 */
class PregnancyProductClickListener implements View.OnClickListener {
	private final PregnancyProduct product;

	PregnancyProductClickListener(PregnancyProduct pregnancyProduct) {
		product = pregnancyProduct;
	}

	@Override
	public void onClick(View v) {
		product.webView.setVisibility(View.GONE);
		product.imgOuterNetwork.setVisibility(View.GONE);
		if (!Utils.checkNetwork(product)) {
			product.showNoNetwork();
		} else {
			product.loadProduct();
		}
	}
}
