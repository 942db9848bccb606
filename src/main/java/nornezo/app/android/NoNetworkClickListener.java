/*
 * Click listener for the Tips screen's no-network image; it keeps no state, and every tap asks
 * Tips to load the page again.
 */
package nornezo.app.android;

import android.view.View;

class NoNetworkClickListener implements View.OnClickListener {
    final Tips activity;

    NoNetworkClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry: loadPage hides the image and shows it again if still offline.
        activity.loadPage();
    }
}
