/*
 * Sends the user from FriendList either to Login or to Coupon, finishing FriendList in both cases.
 * When Utils.isSign returns true, Login opens with a fade and the extra backacitvicy set to
 * coupon; otherwise Coupon opens directly with the slide-from-right transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class OpenCouponClick implements View.OnClickListener {
    final FriendList friendList;

    OpenCouponClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Utils sfsgxx = new Utils();
        if (Utils.isSign(friendList.getApplicationContext())) {
            Intent searchIntent1 = new Intent();
            Bundle b1 = new Bundle();
            // Each sibling menu handler passes its own value under this key: coupon here, and
            // einsurance, insurecard, link and personalinfo in the others.
            b1.putString("backacitvicy", "coupon");
            searchIntent1.putExtras(b1);
            searchIntent1.setClass(friendList, Login.class);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            Intent searchIntent1 = new Intent();
            searchIntent1.setClass(friendList, Coupon.class);
            friendList.startActivity(searchIntent1);
            friendList.finish();
            friendList.overridePendingTransition(R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
