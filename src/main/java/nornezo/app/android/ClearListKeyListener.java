/*
 * Clears the activity's shared planOptions list when the back key is pressed on the view this
 * listener watches.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class ClearListKeyListener implements View.OnKeyListener {
    final DynamicInsurance insurance;

    ClearListKeyListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Repeat events from a held key are skipped. Returning false lets the back key keep its
        // normal handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (this.insurance.planOptions != null) {
                this.insurance.planOptions.clear();
            }
        }
        return false;
    }
}
