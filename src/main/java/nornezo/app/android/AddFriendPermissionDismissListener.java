package nornezo.app.android;

import android.content.DialogInterface;

class AddFriendPermissionDismissListener implements DialogInterface.OnClickListener {
    final AddFriendPermissionClickListener owner;

    AddFriendPermissionDismissListener(AddFriendPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Declining still stores "1", so the next tap opens contacts without asking.
        owner.friend.getSharedPreferences(owner.friend.contactName, 0)
                .edit().putString(owner.friend.contactPhone, "1")
                .commit();
        dialog.dismiss();
    }
}
