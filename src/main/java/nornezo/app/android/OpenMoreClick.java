/*
 * Replaces FriendList with More: starts it, finishes FriendList so Back does not return there, and
 * plays the slide-from-right transition, which applies because it follows startActivity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class OpenMoreClick implements View.OnClickListener {
    final FriendList friendList;

    OpenMoreClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent();
        searchIntent.setClass(friendList, More.class);
        friendList.startActivity(searchIntent);
        friendList.finish();
        friendList.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
