/*
 * Background task that fetches payment parameters for one pay type from the web service and
 * reports the outcome to platform.orderHandler. The client returns either the sentinel "neterror"
 * or "servererror", or a JSON reply with Status and Message fields. Each case is sent as a Message
 * whose Bundle holds exactly one distinguishing key, which PayFetchHandler checks in turn.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PayInfoRunnable implements Runnable {
    final PaymentPlatform platform;
    private final String payType;

    PayInfoRunnable(PaymentPlatform platform, String payType) {
        this.platform = platform;
        this.payType = payType;
    }

    public void run() {
        try {
            String payInfoJsonString;
            WebServiceClient client = new WebServiceClient(platform.getApplicationContext());
            // remark, price and planCode are read from platform state, so they must be set before
            // this runnable starts.
            payInfoJsonString = client.GetPayInfo(payType, platform.remark, platform.price, platform.planCode);
            if (payInfoJsonString.equals("neterror")) {
                Message message = new Message();
                Bundle datas = new Bundle();
                datas.putBoolean("isNetError", true);
                message.setData(datas);
                platform.orderHandler.sendMessage(message);
            } else if (payInfoJsonString.equals("servererror")) {
                Message message = new Message();
                Bundle datas = new Bundle();
                datas.putBoolean("isServerError", true);
                message.setData(datas);
                platform.orderHandler.sendMessage(message);
            } else {
                JSONObject jsonObject = new JSONObject(payInfoJsonString);
                // Status is compared as the string "true". On success, Message is itself a JSON
                // string that the handler parses again for chargenum and the payment fields.
                if (jsonObject.getString("Status").equals("true")) {
                    Message message = new Message();
                    Bundle datas = new Bundle();
                    datas.putBoolean("sendSuccess", true);
                    // paytype travels with the payload so the handler can route "alipay" to
                    // startAlipay and any other type to launchWxPay.
                    datas.putString("paytype", payType);
                    datas.putString("payJson", jsonObject.getString("Message"));

                    message.setData(datas);
                    platform.orderHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle datas = new Bundle();
                    // When Status is anything other than "true", the server's Message is sent as
                    // Othererror and sendSuccess is left unset.
                    datas.putString("Othererror", jsonObject.getString("Message"));
                    message.setData(datas);
                    platform.orderHandler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            // Any exception sends an empty Bundle, which the handler reads as all flags false and
            // shows as its generic error. This includes a null reply from the client, malformed
            // JSON or a missing Status field.
            Message message1 = new Message();
            Bundle datas1 = new Bundle();
            message1.setData(datas1);
            platform.orderHandler.sendMessage(message1);
        }
    }

}
