/*
 * Reloads the friend list by calling FriendList.loadFriendList on every tap, on the UI thread
 * where clicks arrive.
 */
package nornezo.app.android;

import android.view.View;

class RefreshClick implements View.OnClickListener {
    final FriendList friendList;

    RefreshClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        friendList.loadFriendList();
    }
}
