/*
 * Static helper that builds the common form, posts it with OkHttp, parses the JSON reply and saves
 * the reply's token before returning it. Every call blocks on the network.
 */
package nornezo.app.android;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

/**
 * A call about the signed-in member to the server: posts to a "/data/..." path with the token, the
 * os and the member id (encoded with Utils.JM) besides the given fields, and waits for the
 * answer {"code","message","data","token"}, so callers run it on their own threads. The token in
 * the answer replaces the stored one. Throws IOException when the server cannot be reached.
 */
final class MemberRequest {

	/**
	 * Private constructor, so no instance can be made; post is static.
	 */
	private MemberRequest() {
	}

	// fields holds name, value, name, value...
	static JSONObject post(Context context, String path, String... fields) throws IOException, JSONException {
		Utils utils = new Utils();
		FormEncodingBuilder form = new FormEncodingBuilder()
				.add("token", Utils.getLocalToken(context))
				.add("os", "android")
				.add("memberId", Utils.JM(utils.GetLocalMemberInfo(context).memberId));
		// Pairs are read two at a time, and an odd last name has no value and is skipped; for
		// example, ("a", "1", "b") adds only a=1.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.add(fields[i], fields[i + 1]);
		}
		Request request = new Request.Builder().url(Parameters.getHttpClientUrl() + path).post(form.build()).build();
		Response response = OkHttpManager.getOkHttpManager(context).OkHttpNewCall(request).execute();
		// A reply that is not JSON throws JSONException here, before the stored token is touched.
		JSONObject reply = new JSONObject(response.body().string());
		// Saved before returning, so the next call sends the new token even if the caller ignores
		// the reply.
		utils.setLocalToken(context, reply.optString("token"));
		return reply;
	}
}
