/*
 * Handles a click on the bound view by calling activity.returnToMore() on the setup activity.
 */
package nornezo.app.android;

import android.view.View;

class SetupActionListener implements View.OnClickListener {
	final Setup activity;

	SetupActionListener(Setup main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.returnToMore();
	}
}
