/*
 * Handles CouponVerifyTask's result on Coupon's thread. On success it opens CouponSuccess with the
 * code, plan code and product name from the message, then closes Coupon. On failure it shows a
 * toast chosen from the error fields.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class CouponResultHandler extends Handler {
    final Coupon coupon;

    CouponResultHandler(Coupon coupon2) {
        super();
        coupon = coupon2;
    }

    @Override
    public void handleMessage(Message message) {
        // The dialog may be null if no submit has run; it is dismissed before either branch.
        if (coupon.progressDialog != null)
            coupon.progressDialog.dismiss();
        boolean send_success = message.getData().getBoolean("sendSuccess");
        if (send_success) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("code", message.getData().getString("code"));
            bundle.putString("plancode", message.getData().getString("plancode"));
            bundle.putString("productname", message.getData().getString("productname"));
            intent.putExtras(bundle);
            intent.setClass(coupon, CouponSuccess.class);
            coupon.startActivity(intent);
            coupon.finish();
            coupon.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            if (message.getData().getBoolean("isNetError")) {
                Utils.GetToastView(coupon, "连接失败:请检查您的网络连接!");
            } else if (message.getData().getBoolean("isServerError")) {
                Utils.GetToastView(coupon, "连接服务器超时!");
            } else if (message.getData().getString("Othererror") != null) {
                Utils.GetToastView(coupon, message.getData().getString("Othererror"));
            } else {
                Utils.GetToastView(coupon, "程序发生意外!");
            }
        }
        // Runs after every result, so the use button becomes clickable again and the user can
        // retry after a failure.
        coupon.useButton.setClickable(true);
    }
}
