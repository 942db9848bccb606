/*
 * Handles a click on the bound view by calling activity.handleBack().
 */
package nornezo.app.android;

import android.view.View;

class ShowNotifyRefreshListener implements View.OnClickListener {
	final ShowNotify activity;

	ShowNotifyRefreshListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
