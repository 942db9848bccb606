/*
 * Handles an HTTP reply on behalf of AccidentActivity: it parses the body as JSON, stores a
 * non-empty "token" through Utils.setLocalToken, then posts a message to the activity's
 * tokenHandler. The message carries a "now" value built from activity.currentDate, so the activity
 * learns of the reply through its handler rather than from this callback.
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

class AccidentTokenCallback implements Callback {

    final AccidentActivity activity;

    AccidentTokenCallback(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request call, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        // string() reads the whole body into memory at once.
        String result = response.body().string();

        try {
            JSONObject object = new JSONObject(result);
            String token = object.optString("token");
            object.optString("now");

            // The token, when the reply has one, is stored before the handler is told.
            if (!token.isEmpty()) {
                new Utils().setLocalToken(activity.getApplicationContext(), token);
            }
            Message message = new Message();
            Bundle bundle2 = new Bundle();

            bundle2.putLong("now", Utils.DateToMillions(activity.getApplicationContext(), activity.currentDate));
            message.setData(bundle2);
            activity.tokenHandler.sendMessage(message);

        } catch (JSONException e) {
            // On malformed JSON nothing is stored and tokenHandler gets no message.
            e.printStackTrace();
        }

    }
}
