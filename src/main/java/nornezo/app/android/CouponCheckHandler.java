/*
 * Takes the result of a coupon plan-code query and, on the main thread, either moves from
 * CouponSuccess to the next screen or shows a failure toast. handleMessage first copies the error
 * flags and error text into the activity's fields and closes its progress dialog. It then picks a
 * target screen from the plan code and the returned JSON. Every screen change starts the next
 * activity and then finishes CouponSuccess.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * Runs on the thread that owns CouponSuccess's handler. It turns the single-key bundle from
 * CouponSuccessPlanCodeQueryThread into either a screen change or a toast.
 */
class CouponCheckHandler extends Handler {
    final CouponSuccess couponActivity;

    CouponCheckHandler(CouponSuccess couponSuccess) {
        this.couponActivity = couponSuccess;
    }

    @Override
    public void handleMessage(Message msg) {
        // The error flags are stored on the activity rather than kept locally, so they stay
        // readable there after this message; keys missing from the bundle read as false.
        this.couponActivity.isLoading = msg.getData().getBoolean("isNetError");
        this.couponActivity.isDone = msg.getData().getBoolean("isServerError");
        boolean z = msg.getData().getBoolean("sendSuccess");
        this.couponActivity.otherError = msg.getData().getString("Othererror");
        // Dismissed before branching, so the spinner closes on success and failure alike.
        if (this.couponActivity.progressDialog != null) {
            this.couponActivity.progressDialog.dismiss();
        }
        if (z) {
            try {
                // Remark is itself a JSON string, so it is parsed a second time to reach
                // inputpictures. Both lookups run before the plan check, so a TB04 result without
                // a parsable inputpictures ends in the empty catch with no screen change.
                String str = new JSONObject(msg.getData().getString("paramsJson")).getString("Remark");
                String inputPictures = new JSONObject(str).getString("inputpictures");
                if (this.couponActivity.planCode.equals("TB04")) {
                    Intent intent2 = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("showtype", "17");
                    bundle2.putString("plancode", this.couponActivity.planCode);
                    bundle2.putString("coupon_use", this.couponActivity.couponCode);
                    bundle2.putString("paramsJson", msg.getData().getString("paramsJson"));
                    intent2.putExtras(bundle2);
                    intent2.setClass(this.couponActivity, Tips.class);
                    this.couponActivity.startActivity(intent2);
                    this.couponActivity.finish();
                    this.couponActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (!inputPictures.equals("") && !inputPictures.equals("0")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("showtype", "2");
                    bundle.putString("plancode", this.couponActivity.planCode);
                    bundle.putString("coupon_use", this.couponActivity.couponCode);
                    bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
                    bundle.putString("backactivity", "Main");
                    intent.putExtras(bundle);
                    intent.setClass(this.couponActivity, CaptureActivity.class);
                    this.couponActivity.startActivityForResult(intent, 0);
                    this.couponActivity.finish();
                    this.couponActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                } else {
                    Intent intent3 = new Intent();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("showtype", "2");
                    bundle3.putString("paramsJson", msg.getData().getString("paramsJson"));
                    bundle3.putString("plancode", this.couponActivity.planCode);
                    // The form screen gets empty memberJson and scanresult, as this path skips
                    // CaptureActivity.
                    bundle3.putString("memberJson", "");
                    bundle3.putString("scanresult", "");
                    bundle3.putString("coupon_use", this.couponActivity.couponCode);
                    intent3.putExtras(bundle3);
                    intent3.setClass(this.couponActivity, DynamicInsurance.class);
                    this.couponActivity.startActivityForResult(intent3, 0);
                    this.couponActivity.finish();
                    this.couponActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                }
            } catch (Exception e) {
            }
        } else if (this.couponActivity.isLoading) {
            // Failure text is chosen in a fixed order: network error first, then server timeout,
            // then the server's own message. The generic message appears only when none of these
            // is set.
            Utils.GetToastView(this.couponActivity, "连接失败:请检查您的网络连接!");
        } else if (this.couponActivity.isDone) {
            Utils.GetToastView(this.couponActivity, "连接服务器超时!");
        } else if (this.couponActivity.otherError != null) {
            Utils.GetToastView(this.couponActivity, this.couponActivity.otherError);
        } else {
            Utils.GetToastView(this.couponActivity, "程序发生意外!");
        }
    }
}
