/*
 * OkHttp callback for SecondPage's product request; it does not run on the UI thread, so it
 * reports problems by signalling messageHandler. For each reply that has a code, the token is
 * saved locally. Then code "200" passes the data.goods string to SetProductInfo, "400" starts
 * AvailableTaskRunnable on a new thread, and any other code, a network failure or an unparsable
 * body sends an empty message.
 */
package nornezo.app.android;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import nornezo.android.utils.Utils;

class ProductInfoCallback implements Callback {
    final SecondPage owner;

    ProductInfoCallback(SecondPage owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String json = response.body().string();
        try {
            JSONObject jo = new JSONObject(json);
            String code = jo.getString("code");
            // optString returns an empty string when token is absent, and that empty value is
            // still stored.
            String token = jo.optString("token");

            Utils u = new Utils();
            u.setLocalToken(owner.getApplicationContext(), token);

            if (code.equals("200")) {
                try {
                    // The body is parsed again to reach data and then goods; data must itself be a
                    // JSON object for the inner parse to succeed.
                    JSONObject data = new JSONObject(json);
                    String products = data.getString("data");

                    JSONObject mProductInfos = new JSONObject(products);

                    products = mProductInfos.getString("goods");

                    owner.SetProductInfo(products);
                } catch (Exception ex) {
                }
            } else if (code.equals("400")) {
                // Code 400 hands off to GetAvailableTask on a new thread instead of showing the
                // error view.
                new Thread(new AvailableTaskRunnable(owner)).start();
            } else {
                owner.messageHandler.sendEmptyMessage(0);
            }

        } catch (JSONException e1) {
            owner.messageHandler.sendEmptyMessage(0);
        }
    }
}
