/*
 * Handles the asynchronous buyPolicyCheck response on OkHttp's thread and reports back only
 * through DynamicInsurance's handlers, so no views are touched here. Transport failures and
 * unparsable bodies both go to paramHandler. A 200 answer is split into passing and refused plans;
 * any other code sends the message to orderHandler and then signals photoHandler.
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
 * Receives buyPolicyCheck's answer for the three plans and the chosen insurant. data.policyCheck
 * holds one entry a plan: pass "Y", or "N" with the reason. With no refusal imageHandler restores
 * the default plan; refused plans go to priceHandler as priceTableB (pass), priceTableC (plan code)
 * and priceTableD (reason), which disables them. Another code shows the server's message and
 * clears the choice.
 */
class BuyPolicyCheckCallback implements Callback {
	final DynamicInsurance insurance;

	BuyPolicyCheckCallback(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		// onFailure runs on OkHttp's thread, so the screen hears of the failure only through
		// paramHandler.
		insurance.paramHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String result = response.body().string();
		try {
			JSONObject json = new JSONObject(result);
			String code = json.getString("code");
			// The token is stored before the code is checked, so refused and failed answers still
			// update it; a missing token stores an empty string.
			new Utils().setLocalToken(insurance.getApplicationContext(),
					json.optString("token"));
			if (code.equals("200")) {
				// data is itself a JSON string, so it is parsed a second time to reach
				// policyCheck.
				JSONArray checks = new JSONObject(json.optString("data"))
						.getJSONArray("policyCheck");
				// A first pass counts refusals to size the arrays; for example, passes Y, N, Y
				// give one-element arrays holding the middle plan.
				int refused = 0;
				for (int i = 0; i < checks.length(); i++) {
					// A missing pass reads as empty and counts as a refusal.
					if (!checks.getJSONObject(i).optString("pass").equals("Y")) {
						refused++;
					}
				}
				if (refused == 0) {
					insurance.imageHandler.sendEmptyMessage(0);
				} else {
					String[] passes = new String[refused];
					String[] planCodes = new String[refused];
					String[] reasons = new String[refused];
					int j = 0;
					for (int i = 0; i < checks.length(); i++) {
						JSONObject check = checks.getJSONObject(i);
						if (!check.optString("pass").equals("Y")) {
							passes[j] = check.optString("pass");
							planCodes[j] = check.optString("planCode");
							reasons[j] = check.optString("message");
							j++;
						}
					}
					// The three arrays are set before priceHandler is signalled, and the shared
					// index j keeps them aligned, so entry k of each belongs to the same plan.
					insurance.priceTableB = passes;
					insurance.priceTableC = planCodes;
					insurance.priceTableD = reasons;
					insurance.priceHandler.sendEmptyMessage(0);
				}
			} else {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("message", json.optString("message"));
				message.setData(bundle);
				insurance.orderHandler.sendMessage(message);
				// orderHandler gets the message first, then photoHandler gets an empty signal.
				insurance.photoHandler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			insurance.paramHandler.sendEmptyMessage(0);
		}
	}
}
