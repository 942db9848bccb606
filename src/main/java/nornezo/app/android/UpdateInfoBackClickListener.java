/*
 * Click listener that holds one UpdatePersonalInfo screen; each click calls its goBack and does
 * nothing else.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button; goBack picks the screen from the showtype extra.
 */
class UpdateInfoBackClickListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    UpdateInfoBackClickListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.goBack();
    }
}
