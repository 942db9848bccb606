/*
 * Handles the OkHttp response of a policy query for the success screen and forwards the result to
 * the owner's messageHandler. The body is parsed as JSON, and its token field is stored locally
 * before the code is checked, so it is stored on every parseable response. A code of "200" leads
 * to parsing the nested data text for the first policy's status and number.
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
 * Callback to handle policy data network response.
 */
class PolicyResponseCallback implements Callback {
	final DynamicInsuranceSuccess owner;

	PolicyResponseCallback(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		// A transport failure sends an empty bundle, the same signal used for unparseable JSON.
		Message m = new Message();
		Bundle b = new Bundle();
		m.setData(b);
		owner.messageHandler.sendMessage(m);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// The body can be read only once, so the text is kept and reused for both JSON parses.
		String jsonstring = response.body().string();
		try {
			JSONObject rootJson = new JSONObject(jsonstring);
			String resultCode = rootJson.optString("code");
			String token = rootJson.optString("token");
			Utils utils = new Utils();
			// optString yields an empty string when token is absent, and that empty value is
			// stored too.
			utils.setLocalToken(owner.getApplicationContext(), token);
			if (resultCode.equals("200")) {
				String realCode = "";
				// The data field holds JSON as text rather than a nested object, so it is parsed
				// again below.
				JSONObject realJson = new JSONObject(jsonstring);
				realCode = realJson.optString("data");
				try {
					// 继续处理数据
					JSONObject startJson = new JSONObject(realCode);
					JSONArray jflag = startJson.getJSONArray("policy");
					// Only the first entry of the policy array is read.
					JSONObject json = jflag.getJSONObject(0);
					String status = json.optString("status");
					String policyNum = json.optString("policyNum");
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("status", status);
					bundle.putString("policyNum", policyNum);
					msg.setData(bundle);
					owner.messageHandler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else {
				// 数据处理错误
				Message m = new Message();
				Bundle b = new Bundle();
				b.putString("Othererror", rootJson.optString("message"));
				m.setData(b);
			}
		} catch (JSONException e) {
			Message message = new Message();
			Bundle b = new Bundle();
			message.setData(b);
			owner.messageHandler.sendMessage(message);
		}
	}
}
