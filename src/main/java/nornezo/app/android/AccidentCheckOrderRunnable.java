/*
 * Background check of whether the member already ordered the product. It loads the stored member,
 * calls CheckIsOrder with the member id passed through Utils.JM and the activity's productId, then
 * turns the reply into exactly one Message for checkOrderHandler. Each outcome sets its own Bundle
 * key (isNetError, isServerError, sendcheckSuccess or Othererror), so the receiver tells outcomes
 * apart by which key is present. Nothing here touches views; every result goes through the
 * handler.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Asks the server whether the member already has an order for productId and reports the outcome to
 * checkOrderHandler.
 */
class AccidentCheckOrderRunnable implements Runnable {
    /**
     * Source of productId and checkOrderHandler. Both are read when run executes, not when the
     * runnable is built.
     */
    final AccidentActivity activity;

    AccidentCheckOrderRunnable(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Utils utils = new Utils();
            MemberInfo info = utils.GetLocalMemberInfo(activity
                    .getApplicationContext());
            WebServiceClient client = new WebServiceClient(
                    activity.getApplicationContext());
            String MWebserviceUrl = client.CheckIsOrder(Utils.JM(info.memberId),
                    activity.productId);
            // The raw response doubles as a status: "neterror" and "servererror" are sentinels,
            // and anything else is parsed as JSON.
            if (MWebserviceUrl.equals("neterror")) {
                // Each branch builds a new Message and Bundle carrying a single key. For example,
                // a network failure sends only isNetError=true.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                activity.checkOrderHandler.sendMessage(message);
            } else if (MWebserviceUrl.equals("servererror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                message.setData(bundle);
                activity.checkOrderHandler.sendMessage(message);
            } else {
                // A reply that is not JSON makes this constructor throw, which also lands in the
                // catch block and sends an empty bundle.
                JSONObject object = new JSONObject(MWebserviceUrl);
                String status = object.getString("Status");
                // Status is compared as the string "true". A missing Status throws and takes the
                // catch path.
                if (status.equals("true")) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Success carries no payload, so the handler only learns that Status was
                    // "true".
                    bundle.putBoolean("sendcheckSuccess", true);
                    message.setData(bundle);
                    activity.checkOrderHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The whole raw response is passed on, not just its message.
                    bundle.putString("Othererror", MWebserviceUrl);
                    message.setData(bundle);
                    activity.checkOrderHandler.sendMessage(message);
                }
            }
        } catch (Exception ex) {
            // An empty bundle signals an unexpected failure, so receivers must handle a message
            // with none of the keys set.
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.setData(bundle);
            activity.checkOrderHandler.sendMessage(message);
        }
    }
}
