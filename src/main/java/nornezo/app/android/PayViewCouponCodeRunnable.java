/*
 * Worker-thread job that asks WebServiceClient.GetCouponCodeByShare for a code and reports to
 * PayView's resultHandler. The client's string is checked in order: the neterror and servererror
 * sentinels first, then a JSON object whose Status decides between the code and an error. Each
 * branch builds its own Message and Bundle and sends it once before returning or reaching the end.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Requests a coupon code for PayView's shareToken and plan code couponPlanCode. The reply always goes to
 * payView.resultHandler.
 */
class PayViewCouponCodeRunnable implements Runnable {

    PayViewCouponCodeRunnable(PayView payview) {
        payView = payview;
    }

    public void run() {
        try {
            WebServiceClient GetData = new WebServiceClient(payView.getApplicationContext());
            String result = GetData.GetCouponCodeByShare(payView.shareToken, payView.couponPlanCode, "0");
            if (result.equals("neterror")) {
                // The flag is set on PayView from this worker thread as well as carried in the
                // message.
                payView.isNetError = true;
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                // Read back from the field just set, so the value sent is true.
                mBundle.putBoolean("isNetError", payView.isNetError);
                msg.setData(mBundle);
                payView.resultHandler.sendMessage(msg);
                // Returning here skips the JSON parse. That parse would throw on the sentinel text
                // and send a second, empty message from the catch.
                return;
            }
            if (result.equals("servererror")) {
                payView.isServerError = true;
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isServerError", payView.isServerError);
                msg.setData(mBundle);
                payView.resultHandler.sendMessage(msg);
                return;
            }
            // A body that is not JSON, or one missing Status, Message or Remark, throws and lands
            // in the catch below.
            JSONObject jsonLocalMeta = new JSONObject(result);
            if (jsonLocalMeta.getString("Status").equals("true")) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("sendSuccess", true);
                // On success the server's Message field carries the code and Remark carries the
                // product name.
                mBundle.putString("Code", jsonLocalMeta.getString("Message"));
                mBundle.putString("ProductName", jsonLocalMeta.getString("Remark"));
                msg.setData(mBundle);
                payView.resultHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                // Forwards PayView's current otherError, not any text from this response.
                mBundle.putString("Othererror", payView.otherError);
                msg.setData(mBundle);
                payView.resultHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // getData on this message returns an empty bundle, so the handler treats it as a
            // failure that is not a network error.
            payView.resultHandler.sendEmptyMessage(0);
            return;
        }
    }

    final PayView payView;
}
