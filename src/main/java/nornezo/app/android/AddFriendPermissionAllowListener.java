/*
 * Handles the allow button of the contacts-access prompt. It records consent as "1" under the
 * contact phone key, in a private SharedPreferences file named by contactName, and then opens
 * ContactActivity in place of AddFriend.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;

import android.content.Context;
class AddFriendPermissionAllowListener implements DialogInterface.OnClickListener {
    final AddFriendPermissionClickListener owner;

    AddFriendPermissionAllowListener(AddFriendPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // AddFriendPermissionClickListener reads this same file name and key pair. Once "1" is
        // stored there, later taps skip the prompt. commit writes to disk before the screen
        // changes.
        owner.friend.getSharedPreferences(owner.friend.contactName, Context.MODE_PRIVATE)
                .edit().putString(owner.friend.contactPhone, "1")
                .commit();
        Intent intent = new Intent();
        intent.setClass(owner.friend, nornezo.app.android.ContactActivity.class);
        owner.friend.startActivity(intent);
        owner.friend.finish();
        owner.friend.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
