/*
 * Sends a form POST on a worker thread through the shared OkHttp client, to addFeedback under the
 * base URL from Parameters. The form carries the token, an optional member id, draftText and os
 * "android". The reply body is parsed as JSON, and its code field decides success.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

/**
 * Posts the feedback (with the member, when one is signed in) and sends one message to
 * messageHandler: "sendSuccess", or "isNetError" / "Othererror".
 */
class SuggestSubmitRunnable implements Runnable
{
	final Suggest suggest;

	SuggestSubmitRunnable(Suggest suggest)
	{
		this.suggest = suggest;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		Bundle data = new Bundle();
		try
		{
			// An empty local member id posts an empty memberId, so feedback is accepted without
			// signing in. Otherwise the id is passed through Utils.JM first.
			String memberId = new Utils().GetLocalMemberInfo(suggest.getApplicationContext()).memberId;
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/member/addFeedback")
					.post(new FormEncodingBuilder()
							.add("token", Utils.getLocalToken(suggest.getApplicationContext()))
							.add("memberId", Utils.isEmpty(memberId) ? "" : Utils.JM(memberId))
							.add("content", suggest.draftText)
							.add("os", "android").build())
					.build();
			Response response = OkHttpManager.getOkHttpManager(suggest.getApplicationContext())
					.OkHttpNewCall(request).execute();
			JSONObject json = new JSONObject(response.body().string());
			// code is compared as a string, so only "200" passes. Any other code sends the
			// server's message, which optString leaves empty when absent.
			if (json.getString("code").equals("200"))
			{
				data.putBoolean("sendSuccess", true);
			}
			else
			{
				data.putString("Othererror", json.optString("message"));
			}
		} catch (java.io.IOException e)
		{
			// IOException covers failures in execute and in reading the body. JSON errors fall to
			// the generic catch below.
			data.putBoolean("isNetError", true);
		} catch (Exception e)
		{
			data.putString("Othererror", "服务器访问错误!");
		}
		msg.setData(data);
		// Exactly one message is sent per run, whatever the outcome.
		suggest.messageHandler.sendMessage(msg);
	}
}
