/*
 * Replaces FriendList with AddFriend using the slide-in-from-right transition, then records an
 * analytics click event.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class OpenAddFriendClick implements View.OnClickListener {
    final FriendList friendList;

    OpenAddFriendClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent();
        searchIntent.setClass(friendList, AddFriend.class);
        friendList.startActivity(searchIntent);
        // FriendList is finished, so Back from AddFriend does not return to it.
        friendList.finish();
        friendList.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);

        // The event id doubles as the map key, paired with a fixed label and counted once per tap.
        HashMap<String, String> map = new HashMap<>();
        map.put("FriendCircle_AddFriend_Click", "板友添加按钮");
        Utils.onEvent(friendList.getApplicationContext(), "FriendCircle_AddFriend_Click", map, 1L);
    }
}
