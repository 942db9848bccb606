/*
 * Runs WebServiceClient.GetPlanCodeCondition for planCode and sorts the answer into one of five
 * bundles: isNetError, isServerError, sendSuccess with paramsJson, Othererror, or empty. Every
 * path sends exactly one message, and none of them touches views.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Background query whose only output is one message to couponActivity.handler. The bundle carries
 * at most one of the keys that CouponCheckHandler reads.
 */
class CouponSuccessPlanCodeQueryThread extends Thread implements Runnable {
    final CouponSuccess couponActivity;
    /**
     * Set once at construction and used for the one query.
     */
    private String planCode;

    public CouponSuccessPlanCodeQueryThread(CouponSuccess couponSuccess, String str) {
        this.couponActivity = couponSuccess;
        this.planCode = str;
    }

    @Override
    public void run() {
        try {
            // The query runs on whatever thread calls run, so this must be started with start() to
            // keep it off the UI thread.
            String GetPlanCodeCondition = new WebServiceClient(this.couponActivity.getApplicationContext()).GetPlanCodeCondition(this.planCode);

            // "neterror" and "servererror" come back in place of JSON. They are checked before
            // parsing because they are not JSON.
            if (GetPlanCodeCondition.equals("neterror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                this.couponActivity.handler.sendMessage(message);
            } else if (GetPlanCodeCondition.equals("servererror")) {
                Message message2 = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isServerError", true);
                message2.setData(bundle2);
                this.couponActivity.handler.sendMessage(message2);
            } else {
                JSONObject jSONObject = new JSONObject(GetPlanCodeCondition);
                // Status must be the text true. Any other value, such as false, goes to the
                // Othererror branch with the server's Message.
                if (jSONObject.getString("Status").equals("true")) {
                    Message message3 = new Message();
                    Bundle bundle3 = new Bundle();
                    // The raw response text is forwarded, not the parsed object; the handler
                    // parses it again.
                    bundle3.putString("paramsJson", GetPlanCodeCondition);
                    bundle3.putBoolean("sendSuccess", true);
                    message3.setData(bundle3);
                    this.couponActivity.handler.sendMessage(message3);
                } else {
                    Message message4 = new Message();
                    Bundle bundle4 = new Bundle();
                    // When Message is missing, getString throws. For example, {"Status":"false"}
                    // with no Message ends in the catch below and sends an empty bundle.
                    bundle4.putString("Othererror", jSONObject.getString("Message"));
                    message4.setData(bundle4);
                    this.couponActivity.handler.sendMessage(message4);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing Status key, ends as an empty bundle, which the
            // handler shows as its generic error.
            Message message5 = new Message();
            message5.setData(new Bundle());
            this.couponActivity.handler.sendMessage(message5);
        }
    }
}
