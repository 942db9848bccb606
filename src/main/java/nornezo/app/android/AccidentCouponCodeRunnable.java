/*
 * Background coupon request that loads the stored member, calls GetCouponCode and reports one
 * outcome to couponHandler in a single Message. The sentinel strings map to isNetError and
 * isServerError. A JSON reply with Status "true" maps to sendSuccess plus cardNo, and any other
 * Status maps to Othererror. The runnable holds no state beyond the activity, and each run sends
 * exactly one message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Requests a coupon code for productId and the member. Results reach couponHandler with the same
 * sentinel and empty-bundle conventions as the other requests.
 */
class AccidentCouponCodeRunnable implements Runnable {
    /**
     * Source of productId and couponHandler, both read at run time.
     */
    final AccidentActivity activity;

    AccidentCouponCodeRunnable(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Utils utils = new Utils();
            // A null memberInfo throws NullPointerException at memberInfo.memberId and ends in the
            // empty-bundle message.
            MemberInfo memberInfo = utils.GetLocalMemberInfo(
                    activity.getApplicationContext());
            WebServiceClient client = new WebServiceClient(
                    activity.getApplicationContext());
            // Product comes first and member second here, the reverse of CheckIsOrder and
            // SaveWantOrder.
            String MWebserviceUrl = client.GetCouponCode(activity.productId,
                    Utils.JM(memberInfo.memberId));
            // The sentinels are compared before parsing because they are plain words, not JSON,
            // and new JSONObject would reject them.
            if (MWebserviceUrl.equals("neterror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				activity.couponHandler.sendMessage(message);
            } else if (MWebserviceUrl.equals("servererror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				message.setData(bundle);
				activity.couponHandler.sendMessage(message);
            } else {
                JSONObject paramsJson = new JSONObject(MWebserviceUrl);
                String status = paramsJson.getString("Status");
                if (status.equals("true")) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Example: the reply {"Status":"true","Message":"X"} yields sendSuccess=true
                    // and cardNo="X".
                    bundle.putBoolean("sendSuccess", true);
                    // The coupon number is read from the Message field, which must exist, or the
                    // catch path runs.
                    bundle.putString("cardNo",
                            paramsJson.getString("Message"));
                    message.setData(bundle);
                    activity.couponHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // On failure the whole raw response is forwarded.
                    bundle.putString("Othererror", MWebserviceUrl);
                    message.setData(bundle);
                    activity.couponHandler.sendMessage(message);
                }
            }
        } catch (Exception ex) {
			// An empty bundle signals any exception, including a missing Status.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			activity.couponHandler.sendMessage(message);
        }
    }
}
