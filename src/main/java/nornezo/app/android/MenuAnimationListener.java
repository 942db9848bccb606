/*
 * Finishes a menu toggle begun by MenuToggleClick: when the slide ends it re-enables the toggle
 * button, flips FriendList.menuShown, and hides the menu and overlay if the menu is now closed.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
    final MenuToggleClick toggleClick;

    MenuAnimationListener(MenuToggleClick toggleClick) {
        this.toggleClick = toggleClick;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toggleClick.friendList.showLeftListButton.setClickable(true);
        // menuShown changes only here at the end, so during the slide it still holds the state
        // MenuToggleClick read when it chose a direction.
        toggleClick.friendList.menuShown = !toggleClick.friendList.menuShown;

        if (!toggleClick.friendList.menuShown) {
            toggleClick.friendList.overlayFrame.setVisibility(View.INVISIBLE);
            toggleClick.friendList.menuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
