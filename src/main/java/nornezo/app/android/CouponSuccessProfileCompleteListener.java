/*
 * Dialog button handler that opens UpdatePersonalInfo with showtype "3", starting it from the
 * CouponSuccess screen reached through host.success.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CouponSuccessProfileCompleteListener implements DialogInterface.OnClickListener {
    final CouponSuccessBuyClickListener host;

    CouponSuccessProfileCompleteListener(CouponSuccessBuyClickListener couponSuccessBuyClickListener) {
        host = couponSuccessBuyClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "3");
        intent.putExtras(bundle);
        intent.setClass(host.success, UpdatePersonalInfo.class);
        // CouponSuccess is not finished, so back from UpdatePersonalInfo returns to it.
        host.success.startActivity(intent);
        host.success.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
