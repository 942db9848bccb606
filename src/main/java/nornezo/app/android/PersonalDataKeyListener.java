/*
 * Key listener that closes PersonalData's popup window when Back is pressed. It acts only on the
 * key-down event and only while popupWindow is non-null.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class PersonalDataKeyListener implements View.OnKeyListener {
    final PersonalData data;

    PersonalDataKeyListener(PersonalData data) {
        this.data = data;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if (data.popupWindow != null) {
                data.dismissPopup();
            }
        }
        // Returning false leaves the event unconsumed, so the Back press still goes on to other
        // handlers after the popup closes.
        return false;
    }
}
