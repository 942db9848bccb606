/*
 * Lets the keyboard's Done action submit the reset by clicking registerButton; returning false
 * keeps the event unconsumed, so the default Done handling still runs.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPasswordSubmitEditorListener  implements TextView.OnEditorActionListener{
	ForgotPasswordSubmitEditorListener(ForgotPassword argRegisterBtn) {
		this.password = argRegisterBtn;
	}

	final ForgotPassword password;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			password.registerButton.performClick();
		}
		return false;
	}
}
