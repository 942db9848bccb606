/*
 * While the menu is open, a tap closes it by disabling contentFrame clicks and simulating a
 * menuButton tap; otherwise it does nothing.
 */
package nornezo.app.android;

import android.view.View;

class MoreExpandClickListener implements View.OnClickListener {

    final More more;

    MoreExpandClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        if (more.menuOpen) {
            more.contentFrame.setClickable(false);
            more.menuButton.performClick();
        }
    }
}
