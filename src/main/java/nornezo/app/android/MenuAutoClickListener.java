/*
 * On an overlay tap while the menu is shown, stops further overlay clicks and fires the toggle
 * button's click so the menu closes; when the menu is hidden a tap does nothing.
 */
package nornezo.app.android;

import android.view.View;

class MenuAutoClickListener implements View.OnClickListener {
    final FriendList friendList;

    MenuAutoClickListener(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        if (friendList.menuShown) {
            friendList.overlayFrame.setClickable(false);
            friendList.showLeftListButton.performClick();
        }
    }
}
