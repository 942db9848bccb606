/*
 * OkHttp callback that reads the token reply on OkHttp's worker thread and saves a non-empty token
 * through Utils.setLocalToken. It then posts owner.startTime, converted to milliseconds, under now
 * to owner.loadHandler. A connection failure posts nothing, and neither does a reply that is not
 * JSON, which is only logged.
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

class TokenCallback implements Callback {
	final ProductDetail owner;

	TokenCallback(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Request request, IOException e) {
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// The body is read once into a string, and the same variable is then reused for the
		// extracted token.
		String token = response.body().string();
		try {
			JSONObject json = new JSONObject(token);
			// optString yields "" when "token" is absent; only a non-empty value is stored.
			token = json.optString("token");
			json.optString("now");
			Utils utils = new Utils();
			if (!token.isEmpty()) {
				utils.setLocalToken(owner.getApplicationContext(), token);
			}
			Message msg = new Message();
			Bundle countDownBundle = new Bundle();
			// The posted now value comes from owner.startTime via Utils.DateToMillions, not from
			// the reply's own now field.
			countDownBundle.putLong("now", Utils.DateToMillions(owner.getApplicationContext(), owner.startTime));
			msg.setData(countDownBundle);
			owner.loadHandler.sendMessage(msg);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
