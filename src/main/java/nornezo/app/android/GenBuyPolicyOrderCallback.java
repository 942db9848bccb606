/*
 * Runs on OkHttp's callback thread, so it only reads the answer and passes messages to
 * DynamicInsurance's handlers. A network failure and an unreadable answer both send 0 to
 * paramHandler. A parsed answer goes to buyHandler on code 200 and to orderHandler otherwise.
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

/**
 * Receives the order genBuyPolicyOrder made (data.order: orderCode, chargeCode, policyCode,
 * premium) and hands it to buyHandler; a refusal's message goes to orderHandler.
 */
class GenBuyPolicyOrderCallback implements Callback {
	final DynamicInsurance insurance;

	GenBuyPolicyOrderCallback(DynamicInsurance insurance) {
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
			// The token is saved before the code is checked, so a refusal also refreshes it.
			new Utils().setLocalToken(insurance.getApplicationContext(),
					json.optString("token"));
			Message message = new Message();
			Bundle bundle = new Bundle();
			if (code.equals("200")) {
				// data and order are read as strings and parsed again, which works whether the
				// server sends them as objects or as JSON text.
				JSONObject order = new JSONObject(new JSONObject(json.optString("data"))
						.optString("order"));
				bundle.putBoolean("orderSuccess", true);
				// The bundle keys differ from the JSON ones: chargeCode goes under chargenum and
				// premium goes under price.
				bundle.putString("ordercode", order.optString("orderCode"));
				bundle.putString("chargenum", order.optString("chargeCode"));
				bundle.putString("policycode", order.optString("policyCode"));
				bundle.putString("price", order.optString("premium"));
				message.setData(bundle);
				insurance.buyHandler.sendMessage(message);
			} else {
				bundle.putString("message", json.optString("message"));
				message.setData(bundle);
				insurance.orderHandler.sendMessage(message);
			}
		} catch (JSONException e) {
			insurance.paramHandler.sendEmptyMessage(0);
		}
	}
}
