/*
 * Handles the refresh button by delegating entirely to Active.finishWithResult.
 */
package nornezo.app.android;

import android.view.View;

class ActiveRefreshClickListener implements View.OnClickListener {
    final Active active;

    ActiveRefreshClickListener(Active active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        active.finishWithResult();
    }
}
