/*
 * Listens on Tips' contentFrame, so a tap on it closes the open menu.
 */
package nornezo.app.android;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final Tips activity;

    ContentClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the dimmed content closes an open menu by replaying the menu button.
        if (activity.canShowLeftList) {
            // Made non-clickable again first, so later taps pass through once the menu is closed.
            activity.contentFrame.setClickable(false);
            activity.showLeftListButton.performClick();
        }
    }
}
