/*
 * Opens AddFriend and finishes ContactActivity, so back from AddFriend does not return here.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class ContactAddFriendClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactAddFriendClickListener(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, AddFriend.class);
        activity.startActivity(intent);
        activity.finish();
        // Called after finish, so the leftward pair plays for this switch.
        activity.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
    }
}
