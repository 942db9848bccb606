/*
 * Opens ContactActivity directly when the consent flag for this contact is stored; otherwise it
 * shows the access prompt. The prompt's two buttons are built with this listener as owner, which
 * lets them reach the AddFriend screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import nornezo.android.tools.alert.AlertBuilder;

import android.content.Context;
class AddFriendPermissionClickListener implements View.OnClickListener {
    final AddFriend friend;

    AddFriendPermissionClickListener(AddFriend friend) {
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // A missing key defaults to "", so the first tap shows the prompt. Only the exact value
        // "1" skips it.
        if (!friend.getSharedPreferences(friend.contactName, Context.MODE_PRIVATE).getString(
                friend.contactPhone, "").equals("1")) {
            AlertBuilder builder = new AlertBuilder(friend);
            builder.setMessage(
                    "“示例应用”想要访问您的通讯录").setNegativeButton(
                    "", new AddFriendPermissionDismissListener(this))
                    .setPositiveButton("允许",
                            new AddFriendPermissionAllowListener(this));
            // The dialog is stored on AddFriend so that the activity holds a reference to it while
            // it is shown.
            friend.alertDialog = builder.create();
            friend.alertDialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(friend, nornezo.app.android.ContactActivity.class);
            friend.startActivity(intent);
            friend.finish();
            friend.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
