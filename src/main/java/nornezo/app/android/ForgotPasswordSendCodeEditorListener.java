/*
 * Lets the keyboard's Done action on the code field trigger reGetCodeButton's click, as if it were
 * tapped.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordSendCodeEditorListener implements TextView.OnEditorActionListener {
	ForgotPasswordSendCodeEditorListener(ForgotPassword argRegisterBtn) {
		this.password = argRegisterBtn;
	}

	final ForgotPassword password;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			password.reGetCodeButton.performClick();
		}
		// Returning false leaves the event unconsumed, so the default Done handling still runs.
		return false;
	}
}
