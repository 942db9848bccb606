/*
 * Opens SearchFriendByCard and finishes AddFriend with a slide transition. It logs one
 * FriendCircle_AddFriend_byCard_Click event for each tap, after the new screen has been started.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.utils.Utils;

class AddFriendByCardClickListener implements View.OnClickListener {
    final AddFriend friend;

    AddFriendByCardClickListener(AddFriend friend) {
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(friend,
                nornezo.app.android.SearchFriendByCard.class);
        friend.startActivity(intent);
        friend.finish();
        friend.overridePendingTransition(
                R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        Map<String, String> map = new HashMap<String, String>();
        map.put("FriendCircle_AddFriend_byCard_Click", "通过权卡查找好友");
        Utils.onEvent(friend.getApplicationContext(),
                "FriendCircle_AddFriend_byCard_Click", map, 1);
    }
}
