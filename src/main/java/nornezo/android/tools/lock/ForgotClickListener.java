/*
 * Forwards a click on the view it is set on to the popup's forgotListener, whichever view was
 * clicked.
 */
package nornezo.android.tools.lock;

import android.view.View;

class ForgotClickListener implements View.OnClickListener {
    final UnlockPopup popup;

    ForgotClickListener(UnlockPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.forgotListener.OnForgot();
    }
}
