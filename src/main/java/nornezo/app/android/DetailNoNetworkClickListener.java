/*
 * Tap handler for TipsDetail's no-network image, which checks connectivity before calling
 * loadPage.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class DetailNoNetworkClickListener implements View.OnClickListener {
	final TipsDetail detail;

	DetailNoNetworkClickListener(TipsDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Retry only once a network is back; otherwise the image stays.
		if (Utils.checkNetwork(detail)) {
			detail.loadPage();
		}
	}
}
