/*
 * Handles the reply to the buy-policy POST that BuyPolicyClickListener sends, and turns it into
 * Handler messages on the DynamicInsurance activity reached through that listener. A transport
 * failure or unparsable JSON sends empty message 0 to paramHandler. Once "code" is read, code
 * "200" forwards the whole reply text to submitHandler under "successMessage". Code "300" forwards
 * an error text to refreshHandler under "errorMessage". Any other code sends nothing onward.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class BuyPolicyCallback
        implements Callback {
    final BuyPolicyClickListener buyPolicyListener;

    BuyPolicyCallback(BuyPolicyClickListener onClickListener) {
        buyPolicyListener = onClickListener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        buyPolicyListener.insurance.paramHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String responseText = response.body().string();
        JSONObject jsonObject;
        String result = "";
        String token = "";
        String message = "";
        String data = "";
        try {
            jsonObject = new JSONObject(responseText);
            result = jsonObject.getString("code");
            token = jsonObject.optString("token");
            message = jsonObject.optString("message");
            // The token is saved before the code is checked, so it is replaced even for replies
            // that send nothing onward; a missing "token" stores the empty string that optString
            // returns.
            new Utils().setLocalToken(
                    buyPolicyListener.insurance.getApplicationContext(), token);
            if (result.equals("200")) {

                Message myMessage = new Message();
                Bundle bundle = new Bundle();

                bundle.putString("successMessage", responseText);
                myMessage.setData(bundle);
                buyPolicyListener.insurance.submitHandler
                        .sendMessage(myMessage);
            } else if (result.equals("300")) {
                // without a message, the first policy check message is shown
                if (message.equals("null")) {
                    // Example: data {"policyCheck":[{"message":"X"}]} yields "X". An empty
                    // policyCheck array makes getJSONObject(0) throw, which lands in the catch and
                    // signals paramHandler.
                    data = jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    String result1 = jsonObject1.optString("policyCheck");
                    JSONArray jsonArray = new JSONArray(result1);
                    message = jsonArray.getJSONObject(0).optString("message");
                }

                Message myMessage = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("errorMessage", message);
                myMessage.setData(bundle);
                buyPolicyListener.insurance.refreshHandler
                        .sendMessage(myMessage);
            }
        } catch (JSONException e) {
            buyPolicyListener.insurance.paramHandler.sendEmptyMessage(0);
        }

    }
}
