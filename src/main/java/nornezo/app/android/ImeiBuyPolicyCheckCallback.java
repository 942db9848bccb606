/*
 * OkHttp callback that reads the policy-check reply and routes the outcome. A pass goes to
 * buyHandler with checkSuccess. A refusal or a code other than "200" goes to orderHandler with a
 * message. A network or parse failure goes to paramHandler.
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

/**
 * Receives buyPolicyCheck's answer for the IMEI order. When every data.policyCheck entry passes,
 * buyHandler lets the form be sent; otherwise the first refusal's reason (or the server's message)
 * is shown through orderHandler.
 */
class ImeiBuyPolicyCheckCallback implements Callback {
	final DynamicInsurance insurance;

	ImeiBuyPolicyCheckCallback(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		insurance.paramHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String result = response.body().string();
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			new Utils().setLocalToken(insurance.getApplicationContext(),
					json.optString("token"));
			// The server's top-level message is the default reason, used when the code is not
			// "200". The first failing check entry replaces it.
			String reason = json.optString("message");
			boolean passed = false;
			if (code.equals("200")) {
				JSONArray checks = new JSONObject(json.optString("data"))
						.getJSONArray("policyCheck");
				// An empty policyCheck array counts as passed, because passed starts true and no
				// entry is there to clear it.
				passed = true;
				// The loop stops at the first entry whose pass is not "Y". For example, entries Y,
				// N, N report the second entry's message.
				for (int i = 0; i < checks.length() && passed; i++) {
					if (!checks.getJSONObject(i).optString("pass").equals("Y")) {
						passed = false;
						reason = checks.getJSONObject(i).optString("message");
					}
				}
			}
			// Exactly one of buyHandler or orderHandler receives this message.
			Message message = new Message();
			Bundle bundle = new Bundle();
			if (passed) {
				bundle.putBoolean("checkSuccess", true);
				message.setData(bundle);
				insurance.buyHandler.sendMessage(message);
			} else {
				bundle.putString("message", reason);
				message.setData(bundle);
				insurance.orderHandler.sendMessage(message);
			}
		} catch (JSONException e) {
			insurance.paramHandler.sendEmptyMessage(0);
		}
	}
}
