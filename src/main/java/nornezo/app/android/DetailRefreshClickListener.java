/*
 * Unlike the no-network tap, refresh calls loadPage without checking the network first.
 */
package nornezo.app.android;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
	final TipsDetail detail;

	DetailRefreshClickListener(TipsDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.loadPage();
	}
}
