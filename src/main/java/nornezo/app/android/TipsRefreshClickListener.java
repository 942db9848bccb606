/*
 * Forwards every click on its view to the stored Tips activity's loadPage; the listener keeps no
 * state beyond that activity reference.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Reloads the page; also replayed by the claim-upload broadcast and by result code 1.
 */
class TipsRefreshClickListener implements View.OnClickListener {
    final Tips activity;

    TipsRefreshClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage();
    }
}
