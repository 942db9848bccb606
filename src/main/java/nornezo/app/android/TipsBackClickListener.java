/*
 * Builds a back-key down event and passes it straight to Tips.onKeyDown, so the on-screen button
 * follows the same path as the hardware key.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button acts as the back key, whose handling depends on the showtype.
 */
class TipsBackClickListener implements View.OnClickListener {
    final Tips activity;

    TipsBackClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
