/*
 * Handles clicks on the footer row that ListUpdateHandler adds. It reaches the activity through
 * the handler's owner field, opens AddFriend, finishes the current screen and plays a
 * slide-in-from-right transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class AddFriendClickListener implements View.OnClickListener {
    final ListUpdateHandler owner;

    AddFriendClickListener(ListUpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.owner, AddFriend.class);
        owner.owner.startActivity(intent);
        owner.owner.finish();
        owner.owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
