/*
 * Closes the popup when the back key is pressed down while a popup exists.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class ShowNotifyKeyListener implements View.OnKeyListener {
	final ShowNotify activity;

	ShowNotifyKeyListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returns false in every case, so the key event still reaches other handlers.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activity.popupWindow != null) {
					activity.dismissPopup();
				}
			}
		}
		return false;
	}
}
