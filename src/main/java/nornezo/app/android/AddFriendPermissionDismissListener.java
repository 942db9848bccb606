/*
 * Handles the dismiss button of the contacts-access prompt. Before closing the dialog it stores
 * the same "1" flag that the allow button writes, so on later taps the click listener goes
 * straight to ContactActivity.
 */
package nornezo.app.android;

import android.content.DialogInterface;

import android.content.Context;
class AddFriendPermissionDismissListener implements DialogInterface.OnClickListener {
    final AddFriendPermissionClickListener owner;

    AddFriendPermissionDismissListener(AddFriendPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.friend.getSharedPreferences(owner.friend.contactName, Context.MODE_PRIVATE)
                .edit().putString(owner.friend.contactPhone, "1")
                .commit();
        dialog.dismiss();
    }
}
