/*
 * Forwards the back tap to Coupon.goBack, keeping navigation logic in the activity.
 */
package nornezo.app.android;

import android.view.View;

class CouponBackListener implements View.OnClickListener {
    final Coupon coupon;

    CouponBackListener(Coupon coupon2) {
        coupon = coupon2;
    }

    @Override
    public void onClick(View view) {
        coupon.goBack();
    }
}
