/*
 * Turns result messages from a background check into UI actions on its AccidentActivity, running
 * on the thread whose looper the handler was created on. Each Bundle is tested for
 * sendcheckSuccess, then isNetError, isServerError and Othererror, and the first match picks the
 * branch; a message with none of these falls to a generic toast. Success either hands the product
 * name, plan code and price to PaymentPlatform and closes the activity, or starts a coupon-code
 * worker. The error branches dismiss the progress dialog and then either toast or move to
 * RobSuccess with the server's text.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class AccidentHandler extends Handler {

    /**
     * Activity whose price, productName, planCode and progressDialog are read, and which this
     * handler starts screens from and finishes; the reference is held for the handler's whole
     * life.
     */
    final AccidentActivity activity;

    AccidentHandler(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // getBoolean yields false for an absent key, so a Bundle carrying only an error key skips
        // this branch and is tested against the next ones.
        if (msg.getData().getBoolean("sendcheckSuccess")) {

            // price must parse as a number; null or non-numeric text throws here. A positive price
            // opens payment. Zero or less starts AccidentCouponCodeRunnable and leaves the progress
            // dialog showing.
            if (Double.parseDouble(activity.price) > 0) {

                if (activity.progressDialog != null) activity.progressDialog.dismiss();

                Intent searchIntent = new Intent();
                Bundle b = new Bundle();
                b.putString("showtype", "3");
                b.putString("productname", activity.productName);
                b.putString("orderJson", "");
                b.putString("plancode", activity.planCode);
                b.putString("price", activity.price);
                searchIntent.putExtras(b);
                searchIntent.setClass(activity, PaymentPlatform.class);
                activity.startActivity(searchIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);

                HashMap<String, String> map = new HashMap<>();
                map.put("Insurance_Pay_Success", activity.productName);
                Utils.onEvent(activity.getApplicationContext(), "Insurance_Pay_Success", map, 1L);
            } else {
                // The activity itself is handed to the worker, and the progress dialog is not
                // dismissed on this path.
                new Thread(new AccidentCouponCodeRunnable(activity)).start();
            }

        } else if (msg.getData().getBoolean("isNetError")) {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
        } else if (msg.getData().getBoolean("isServerError")) {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            Utils.GetToastView(activity, "服务器访问错误!");
        } else if (msg.getData().getString("Othererror") != null) {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            Intent searchIntent1 = new Intent();
            Bundle b1 = new Bundle();
            b1.putString("checkjson", msg.getData().getString("Othererror"));
            searchIntent1.putExtras(b1);
            searchIntent1.setClass(activity, RobSuccess.class);
            activity.startActivity(searchIntent1);
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            Utils.GetToastView(activity, "程序发生意外");
        }
    }
}
