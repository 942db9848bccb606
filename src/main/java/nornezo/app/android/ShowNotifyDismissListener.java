/*
 * Dismisses the popup on click; it does the same as ShowNotifyCloseListener by calling
 * activity.dismissPopup().
 */
package nornezo.app.android;

import android.view.View;

class ShowNotifyDismissListener implements View.OnClickListener {
	final ShowNotify activity;

	ShowNotifyDismissListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopup();
	}
}
