/*
 * Sends the user from FriendList to Login, with backacitvicy set to einsurance and a fade, when
 * Utils.isSign returns true, or else to InstonyClaim with the slide-from-right transition;
 * FriendList is finished either way.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenInsuranceClick implements View.OnClickListener {
    final FriendList friendList;

    OpenInsuranceClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Utils sfsgxx = new Utils();
        if (Utils.isSign(friendList.getApplicationContext())) {
            Intent searchIntent1 = new Intent();
            Bundle b1 = new Bundle();
            // einsurance, spelled as it stands, is this entry's value under the shared
            // backacitvicy key.
            b1.putString("backacitvicy", "einsurance");
            searchIntent1.putExtras(b1);
            searchIntent1.setClass(friendList, Login.class);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent searchIntent1 = new Intent();
            searchIntent1.setClass(friendList, InstonyClaim.class);
            Bundle b = new Bundle();
            // showtype 7 is the only difference from OpenInsureCardClick, which opens the same
            // InstonyClaim screen with no extras.
            b.putString("showtype", "7");
            searchIntent1.putExtras(b);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
