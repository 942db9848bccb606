/*
 * Key listener for UpdatePersonalInfo's popup view. Back pressed while a popup exists closes it
 * through dismissPopup. The listener keeps no state beyond its activity reference.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class UpdatePersonalInfoPopupKeyListener implements View.OnKeyListener {
    final UpdatePersonalInfo info;

    UpdatePersonalInfoPopupKeyListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Back on key-down closes the popup. Returning false lets other handlers still see
        // the event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
            && (keyCode == KeyEvent.KEYCODE_BACK) && (info.popupWindow != null)) {
            info.dismissPopup();
        }
        return false;
    }
}
