/*
 * Tips menu row that chooses Login or Coupon by Utils.isSign; one Intent is built and filled in
 * each branch.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Menu row "优惠券": opens Coupon, or Login returning with "coupon" when no member is
 * signed in. Tips finishes either way.
 */
class MenuRow4ClickListener implements View.OnClickListener {
    final Tips activity;

    MenuRow4ClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // True goes to Login with the "coupon" tag and a fade; false opens Coupon directly with a
        // slide.
        if (Utils.isSign(activity.getApplicationContext())) {
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "coupon");
            intent.putExtras(bundle);
            intent.setClass(activity, Login.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // No extras on this path, so Coupon gets no return tag.
            intent.setClass(activity, Coupon.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
