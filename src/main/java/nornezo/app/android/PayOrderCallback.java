/*
 * OkHttp callback for an order request. When the JSON reply has code "200", its data object
 * supplies notify_url, which is passed to startAlipayOther along with the platform's charge
 * number, policy number, product name, price and order code. Network failure, unparseable replies
 * and non-200 codes are reported to platform.orderHandler with the same Bundle keys that
 * PayInfoRunnable uses.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PayOrderCallback implements Callback {
    final PaymentPlatform platform;

    PayOrderCallback(PaymentPlatform platform) {
        this.platform = platform;
    }

    /**
     * The empty Bundle makes every handler flag read false, so the generic error toast is shown.
     */
    public void onFailure(Request request, IOException e) {
        Message message1 = new Message();
        Bundle datas1 = new Bundle();
        message1.setData(datas1);
        platform.orderHandler.sendMessage(message1);
    }

    public void onResponse(Response response) throws IOException {
        // The body can be read only once, so it is kept as a string and parsed from that string
        // afterwards.
        String paramsJson = response.body().string();
        try {
            JSONObject paramsObject = new JSONObject(paramsJson);
            String code = paramsObject.optString("code");
            String token = paramsObject.optString("token");
            // The token is stored from every parseable reply before code is checked, and optString
            // yields "" when the token field is absent.
            new Utils().setLocalToken(platform.getApplicationContext(),
                    token);
            if (code.equals("200")) {
                try {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    // data is read as a string and parsed a second time, so it must hold a JSON
                    // object. An exception in this block ends the callback without sending any
                    // message to the handler.
                    String json = jsonObject.optString("data");

                    JSONObject jsonObject1 = new JSONObject(json);
                    platform.startAlipayOther(platform.chargeNum,platform.policyNum,platform.productName, platform.price, jsonObject1.optString("notify_url"), platform.orderCode);

                } catch (Exception e) {

                }
            } else {
                Message message1 = new Message();
                Bundle datas1 = new Bundle();
                // A non-200 code forwards the server's message as Othererror, so the handler shows
                // the retry toast.
                datas1.putString("Othererror", paramsObject.optString("message"));
                message1.setData(datas1);
                platform.orderHandler.sendMessage(message1);
            }
        } catch (JSONException e1) {
            Message message1 = new Message();
            Bundle datas1 = new Bundle();
            message1.setData(datas1);
            platform.orderHandler.sendMessage(message1);

        }


    }
}
