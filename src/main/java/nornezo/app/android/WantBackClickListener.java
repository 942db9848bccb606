/*
 * Forwards any click to Want.goBack; the clicked view is ignored.
 */
package nornezo.app.android;

import android.view.View;

class WantBackClickListener implements View.OnClickListener {
    final Want want;

    WantBackClickListener(Want want) {
        this.want = want;
    }

    @Override
    public void onClick(View v) {
        want.goBack();
    }
}
