/*
 * Leaves FriendHelp for Active: starts it, finishes FriendHelp so it is removed from the back
 * stack, and plays the in-from-left transition, the reverse of the slide used by the
 * forward-moving handlers here.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class OpenActiveClick implements View.OnClickListener {
    final FriendHelp friendHelp;

    OpenActiveClick(FriendHelp friendHelp) {
        this.friendHelp = friendHelp;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent();
        searchIntent.setClass(friendHelp, Active.class);
        friendHelp.startActivity(searchIntent);
        friendHelp.finish();
        friendHelp.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }
}
