/*
 * Moves from the coupon success screen to InstonyClaim, with no extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class CouponSuccessClaimClickListener implements View.OnClickListener {
    final CouponSuccess couponActivity;

    CouponSuccessClaimClickListener(CouponSuccess couponSuccess) {
        this.couponActivity = couponSuccess;
    }

    /**
     * Opens InstonyClaim and finishes CouponSuccess, so back does not return to the coupon screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.couponActivity, InstonyClaim.class);
        this.couponActivity.startActivity(intent);
        this.couponActivity.finish();
        // Called after finish, so the rightward pair plays for this switch.
        this.couponActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
