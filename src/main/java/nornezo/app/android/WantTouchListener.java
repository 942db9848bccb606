/*
 * Passes every touch event to Want.handleProductTouch and returns true, consuming it so the view's
 * own touch handling never runs.
 */
package nornezo.app.android;

import android.view.MotionEvent;
import android.view.View;

class WantTouchListener implements View.OnTouchListener {
    final Want want;

    WantTouchListener(Want want) {
        this.want = want;
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        want.handleProductTouch(view, event);
        return true;
    }
}
