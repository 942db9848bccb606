/*
 * Handles the OkHttp reply to the getSVCode request made by SendCodeRunnable. It reports to
 * Register through submitHandler, or through errorHandler on code "300". A transport failure is
 * reported as a network error carrying the exception text.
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

class SendCodeResponseCallback implements Callback {

	final SendCodeRunnable task;

	SendCodeResponseCallback(SendCodeRunnable task) {
		this.task = task;
	}

	@Override
	public void onFailure(Request request, IOException ioexception) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("Othererror", ioexception.getMessage());
		data.putBoolean("isServerError", false);
		data.putBoolean("isNetError", true);
		msg.setData(data);
		task.register.submitHandler.sendMessage(msg);
	}

	@Override
	public void onResponse(Response response) throws IOException {

		String jsonString = response.body().string();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			// getString throws JSONException when token is missing, so such a reply skips every
			// branch and sends no message. The registration callback, by contrast, uses optString.
			String token = jsonObject.getString("token");
			Utils utils = new Utils();
			utils.setLocalToken(task.register.getApplicationContext(), token);

			if (code.equals("200")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("sendSuccess", true);
				msg.setData(data);
				task.register.submitHandler.sendMessage(msg);
			} else if (code.equals("300")) {

				String msgstring = jsonObject.optString("message");
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("Othererror", msgstring);
				msg.setData(data);
				task.register.errorHandler.sendMessage(msg);

			} else {

				// For other codes, the server message becomes lastError, and isCodeSent and
				// isLoading are sent as they stand, so a flag set earlier by
				// RegisterResponseCallback is passed on too.
				task.register.lastError = jsonObject.optString("message");

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("Othererror", task.register.lastError);
				data.putBoolean("isServerError", task.register.isCodeSent);
				data.putBoolean("isNetError", task.register.isLoading);
				msg.setData(data);
				task.register.submitHandler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
