/*
 * Lets the keyboard's done key submit ModifyPassword by clicking updateButton.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the keyboard in the confirm field acts as a tap on the update button.
 */
class ConfirmEditorActionListener implements TextView.OnEditorActionListener {
    final ModifyPassword password;

    ConfirmEditorActionListener(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            password.updateButton.performClick();
        }
        // Returning false leaves the action to the default handling as well, so the keyboard still
        // reacts to it.
        return false;
    }
}
