/*
 * Forwards the tap to CouponSuccess.goBack, leaving back navigation to that activity.
 */
package nornezo.app.android;

import android.view.View;

class CouponSuccessClickListener  implements View.OnClickListener{
    final CouponSuccess success;

    CouponSuccessClickListener(CouponSuccess couponSuccess) {
        success = couponSuccess;
    }

    @Override
    public void onClick(View view) {
        success.goBack();
    }
}
