/*
 * Sends the user from FriendList to Login, with backacitvicy set to insurecard and a fade, when
 * Utils.isSign returns true, or else to InstonyClaim with the slide-from-right transition,
 * finishing FriendList in both cases.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenInsureCardClick implements View.OnClickListener {
    final FriendList friendList;

    OpenInsureCardClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Utils sfsgxx = new Utils();
        if (Utils.isSign(friendList.getApplicationContext())) {
            Intent searchIntent1 = new Intent();
            Bundle b1 = new Bundle();
            b1.putString("backacitvicy", "insurecard");
            searchIntent1.putExtras(b1);
            searchIntent1.setClass(friendList, Login.class);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent searchIntent1 = new Intent();
            // No showtype extra is set here, unlike OpenInsuranceClick, which opens this same
            // screen with showtype 7.
            searchIntent1.setClass(friendList, InstonyClaim.class);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
