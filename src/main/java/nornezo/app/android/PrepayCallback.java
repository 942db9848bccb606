/*
 * OkHttp callback for a prepay request. A reply with code "200" carries a data object whose
 * prepayId is passed to launchWxPay. Failures are reported to platform.orderHandler with the same
 * Bundle keys that PayOrderCallback uses: an empty Bundle for network or parse errors, and
 * Othererror for a non-200 code.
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

class PrepayCallback implements Callback {
    final PaymentPlatform platform;

    PrepayCallback(PaymentPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onFailure(Request arg0, IOException arg1) {
        // With an empty Bundle every flag reads false in the handler, which then shows its generic
        // error toast.
        Message message1 = new Message();
        Bundle datas1 = new Bundle();
        message1.setData(datas1);
        platform.orderHandler.sendMessage(message1);

    }

    @Override
    public void onResponse(Response arg0) throws IOException {
        String paramsJson = arg0.body().string();

        try {
            JSONObject paramsObject = new JSONObject(paramsJson);
            String code = paramsObject.optString("code");
            // The token is stored before code is checked, so even an error reply updates it, to ""
            // when the field is missing.
            String token = paramsObject.optString("token");
            new Utils().setLocalToken(platform.getApplicationContext(),
                    token);
            if (code.equals("200")) {
                try {
                    JSONObject jsonObject = new JSONObject(paramsJson);
                    String json = jsonObject.optString("data");

                    // The data string is parsed again as an object. Any exception from here to
                    // launchWxPay ends the callback without a message to the handler.
                    JSONObject jsonObject1 = new JSONObject(json);
                    // optString returns "" when prepayId is absent, and that empty value is still
                    // passed to launchWxPay.
                    platform.launchWxPay(jsonObject1.optString("prepayId"));

                } catch (Exception e) {

                }
            } else {
                Message message1 = new Message();
                Bundle datas1 = new Bundle();
                // A non-200 code sends the server's message as Othererror, which the handler turns
                // into the retry toast.
                datas1.putString("Othererror", paramsObject.optString("message"));
                message1.setData(datas1);
                platform.orderHandler.sendMessage(message1);
            }
        } catch (JSONException e) {
            Message message1 = new Message();
            Bundle datas1 = new Bundle();
            message1.setData(datas1);
            platform.orderHandler.sendMessage(message1);
        }

    }
}
