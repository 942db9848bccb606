/*
 * Closes the popup when the bound view is clicked, via activity.dismissPopup().
 */
package nornezo.app.android;

import android.view.View;

class ShowNotifyCloseListener implements View.OnClickListener {
	final ShowNotify activity;

	ShowNotifyCloseListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopup();
	}
}
