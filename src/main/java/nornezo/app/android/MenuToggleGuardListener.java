/*
 * Click handler on the overlay frame that, while the menu is open, stops the frame taking clicks
 * and closes the menu through a click on leftListButton.
 */
package nornezo.app.android;

import android.view.View;

class MenuToggleGuardListener implements View.OnClickListener {
    final Main main;

    MenuToggleGuardListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        if (main.menuOpen) {
            main.firstFrame.setClickable(false);
            main.leftListButton.performClick();
        }
    }
}
