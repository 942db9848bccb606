/*
 * Closes the open popup when back is pressed while popupLayout has focus.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on an open popup closes it.
 */
class AddInsuredPeopleKeyListener implements View.OnKeyListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleKeyListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key's down event acts, so one press closes the popup once; false is returned,
		// so the event is not marked as handled.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && owner.popupWindow != null) {
			owner.hidePopup();
		}
		return false;
	}
}
