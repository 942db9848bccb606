/*
 * Forwards a click to refreshButton, so whatever listener that button has runs as if it had been
 * clicked.
 */
package nornezo.app.android;

import android.view.View;

class ShowNotifyProxyClickListener implements View.OnClickListener {
	final ShowNotify activity;

	ShowNotifyProxyClickListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.refreshButton.performClick();
	}
}
