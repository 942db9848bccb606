/*
 * Verifies a coupon code off the UI thread and reports the outcome to Coupon.handler as a Message
 * whose bundle CouponResultHandler reads. The web service reply is either one of the strings
 * neterror and servererror, or a JSON object with Status, Message and Remark. Each path ends by
 * sending a message, so the handler dismisses the dialog and re-enables the button.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import java.util.Locale;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CouponVerifyTask implements Runnable {
    final Coupon coupon;

    CouponVerifyTask(Coupon coupon2) {
        coupon = coupon2;
    }

    @Override
    public void run() {
        String str = "";
        try {
            str = coupon.codeInput.getText().toString().trim();
            MemberInfo memberinfo = new Utils().GetLocalMemberInfo(coupon.getApplicationContext());
            // The member id is passed through Utils.JM before it is sent.
            String memberId = Utils.JM(memberinfo.memberId);
            WebServiceClient ws = new WebServiceClient(coupon.getApplicationContext());
            // The code is upper-cased with the Chinese locale, so " ab12 " is sent as "AB12" after
            // trimming.
            String result = ws.ChangeCouponYToB(str.toUpperCase(Locale.CHINA), memberId);
            if (result.equals("neterror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                coupon.handler.sendMessage(message);
            } else if (result.equals("servererror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                message.setData(bundle);
                coupon.handler.sendMessage(message);
            } else {
                JSONObject jsonobject = new JSONObject(result);

                // Status "true" means the code was accepted; Message then carries the plan code
                // and Remark the product name.
                if (jsonobject.getString("Status").equals("true")) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("sendSuccess", true);
                    // The code is read again from the input box instead of reusing str, so it is
                    // passed on trimmed but in the case the user typed.
                    bundle.putString("code", coupon.codeInput.getText().toString().trim());
                    bundle.putString("plancode", jsonobject.getString("Message"));
                    bundle.putString("productname", jsonobject.getString("Remark"));
                    message.setData(bundle);
                    coupon.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // For a rejected code, Message holds the text that is shown to the user.
                    bundle.putString("Othererror", jsonobject.getString("Message"));
                    message.setData(bundle);
                    coupon.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON or a missing key, sends an empty bundle,
            // which the handler treats as an unexpected error.
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.setData(bundle);
            coupon.handler.sendMessage(message);
        }
    }
}
