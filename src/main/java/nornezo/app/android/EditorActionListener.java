/*
 * Lets the keyboard's Done action on the password field submit the login by simulating a click on
 * the owner's login button.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener of the password.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	EditorActionListener(DynamicLogin owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.loginButton.performClick();
		}
		// Returning false leaves the event unconsumed, so default editor handling still runs.
		return false;
	}
}
