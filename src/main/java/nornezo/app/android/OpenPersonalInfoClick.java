/*
 * Sends the user from FriendList to Login, with backacitvicy set to personalinfo and a fade, when
 * Utils.isSign returns true, or else to PersonalInfo with the slide-from-right transition;
 * FriendList is finished in both cases.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenPersonalInfoClick implements View.OnClickListener {
    final FriendList friendList;

    OpenPersonalInfoClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Utils sfsgxx = new Utils();
        if (Utils.isSign(friendList.getApplicationContext())) {
            Intent searchIntent = new Intent();
            Bundle b = new Bundle();
            // personalinfo is this entry's value under the backacitvicy key shared by the sibling
            // menu handlers.
            b.putString("backacitvicy", "personalinfo");
            searchIntent.putExtras(b);
            searchIntent.setClass(friendList, Login.class);
            friendList.startActivity(searchIntent);
            friendList.finish();
            friendList.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent searchIntent = new Intent();
            searchIntent.setClass(friendList, PersonalInfo.class);
            friendList.startActivity(searchIntent);
            friendList.finish();
            friendList.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
