/*
 * Routes a tap to the coupon screen: when Utils.isSign returns true the user goes to Login with
 * backacitvicy set to "coupon", and otherwise Coupon opens directly. Either way More is finished,
 * with the system fade for Login and the app's slide pair for Coupon.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreCouponClickListener implements View.OnClickListener {

    final More more;

    MoreCouponClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent loginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            // The key is spelled backacitvicy and must be matched exactly by any reader.
            loginBundle.putString("backacitvicy", "coupon");
            loginIntent.putExtras(loginBundle);
            loginIntent.setClass(more, Login.class);
            more.startActivity(loginIntent);
            more.finish();
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent i = new Intent();
            i.setClass(more, Coupon.class);
            more.startActivity(i);
            more.finish();
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
