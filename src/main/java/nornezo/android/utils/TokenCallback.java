/*
 * OkHttp callback that parses the response body as JSON and passes a non-empty "token" to
 * Utils.setLocalToken. A missing or empty token leaves the stored token unchanged. Network
 * failures are ignored, and a JSONException is only printed.
 */
package nornezo.android.utils;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements Callback {

    private final Context context;

    TokenCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        String responseBody = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String token = jsonObject.optString("token", "");
            Utils utils = new Utils();
            if (!token.isEmpty()) {
                utils.setLocalToken(context, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
