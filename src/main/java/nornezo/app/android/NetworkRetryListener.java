/*
 * Each tap calls CaptureProduct.loadProducts once on the UI thread, whatever the earlier outcome
 * was.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The retry image: loads the products again.
 */
class NetworkRetryListener implements View.OnClickListener {
	final CaptureProduct owner;

	NetworkRetryListener(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadProducts();
	}
}
