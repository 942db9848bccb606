/*
 * Forwards a click on the view it is set on to the popup's otherLoginListener; the clicked view is
 * not looked at.
 */
package nornezo.android.tools.lock;

import android.view.View;

class OtherLoginClickListener implements View.OnClickListener {
    final UnlockPopup popup;

    OtherLoginClickListener(UnlockPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.otherLoginListener.OnLoginOther();
    }
}
