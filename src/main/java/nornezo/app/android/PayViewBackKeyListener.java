/*
 * Key listener for PayView's popup content: on Back it asks PayView to dismiss its popup. It
 * checks popupWindow first, so Back with no popup does nothing here.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes PayView's popup when the back key is pressed.
 */
class PayViewBackKeyListener implements android.view.View.OnKeyListener {

    PayViewBackKeyListener(PayView payview) {
        payView = payview;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so the popup closes once per
        // press, not again on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && payView.popupWindow != null)
            payView.dismissPopup();
        // Returning false leaves the event unconsumed, so normal back handling still runs.
        return false;
    }

    final PayView payView;
}
