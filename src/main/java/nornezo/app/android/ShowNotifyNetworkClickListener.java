/*
 * Retries loading after a network failure. It hides the no-network image, then shows it again if
 * there is still no connection, or calls initData() otherwise.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class ShowNotifyNetworkClickListener implements View.OnClickListener {
	final ShowNotify activity;

	ShowNotifyNetworkClickListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.noNetworkImage.setVisibility(View.GONE);
		if (!Utils.checkNetwork(activity)) {
			activity.showNoNetwork();
		} else {
			activity.initData();
		}
	}
}
