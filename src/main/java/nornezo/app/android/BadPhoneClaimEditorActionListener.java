/*
 * Lets the keyboard's done action submit the phone number through the same path as tapping save.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key submits the number like the save button.
 */
class BadPhoneClaimEditorActionListener implements TextView.OnEditorActionListener {
	final BadPhoneClaim claim;

	BadPhoneClaimEditorActionListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			claim.saveButton.performClick();
			// Returning true marks done as handled, so the keyboard does not act on it too; other
			// actions return false.
			return true;
		}
		return false;
	}
}
