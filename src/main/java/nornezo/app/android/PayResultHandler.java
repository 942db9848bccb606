/*
 * Main-thread handler for a plan-condition result bundle, shaped as PlanConditionThread builds it.
 * It copies the error flags and server text into PayView and dismisses any progress dialog. On
 * success it returns the plan JSON to the starting activity with result code 4; otherwise it shows
 * a toast for the first error that applies.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PayResultHandler extends Handler {

    PayResultHandler(PayView payview) {
        super();
        payView = payview;
    }

    public void handleMessage(Message msg) {
        payView.isNetError = msg.getData().getBoolean("isNetError");
        payView.isServerError = msg.getData().getBoolean("isServerError");
        boolean flagresult = msg.getData().getBoolean("sendSuccess");
        // Missing keys read as false or null. An empty bundle, as sent when the worker throws,
        // therefore falls through to the generic toast.
        payView.otherError = msg.getData().getString("Othererror");
        if (payView.progressDialog != null)
            payView.progressDialog.dismiss();
        if (flagresult) {
            try {
                JSONObject jsonLocalMeta = new JSONObject(msg.getData().getString("paramsJson"));
                // only checks that the remark carries the picture list
                new JSONObject(jsonLocalMeta.getString("Remark")).getString("inputpictures");
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("coupon_use", payView.couponUse);
                mBundle.putString("paramsJson", msg.getData().getString("paramsJson"));
                intent.putExtras(mBundle);
                // Result code 4 hands both the coupon_use value and the raw plan JSON back to
                // whatever started PayView.
                payView.setResult(4, intent);
                payView.finish();
                payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                return;
            } catch (Exception e) {
                Utils.GetToastView(payView, "\u6570\u636E\u6821\u9A8C\u5931\u8D25!");
            }
        } else {
            // Checks run in order: network error, then server timeout, then the server's own
            // message, then a generic text.
            if (payView.isNetError)
                Utils.GetToastView(payView, "\u8FDE\u63A5\u5931\u8D25:\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5!");
            else
            if (payView.isServerError)
                Utils.GetToastView(payView, "\u8FDE\u63A5\u670D\u52A1\u5668\u8D85\u65F6!");
            else
            if (payView.otherError != null)
                Utils.GetToastView(payView, payView.otherError);
            else
                Utils.GetToastView(payView, "\u7A0B\u5E8F\u53D1\u751F\u610F\u5916!");
            return;
        }
    }

    final PayView payView;
}
