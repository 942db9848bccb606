/*
 * Editor action handler for Login that turns the keyboard's Done action into a click on the login
 * button.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorEnterListener implements TextView.OnEditorActionListener {
    final Login login;

    EditorEnterListener(Login login) {
        this.login = login;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            login.loginButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
