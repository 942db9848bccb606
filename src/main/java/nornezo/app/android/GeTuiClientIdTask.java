/*
 * Runs as its own thread because execute blocks until the server answers. It posts the token, the
 * member id, the client id and the os name as a form to bindClientId.
 */
package nornezo.app.android;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

/**
 * Tells the server which push client id reaches the signed-in member. The answer is not read;
 * any failure is dropped and the next cid delivery tries again.
 */
class GeTuiClientIdTask extends Thread {
	final GeTuiReceiver receiver;
	private final Context context;
	private final String clientId;

	GeTuiClientIdTask(GeTuiReceiver receiver, Context context, String clientId) {
		this.receiver = receiver;
		this.context = context;
		this.clientId = clientId;
	}

	@Override
	public void run() {
		try {
			// The token and the member id are read at send time, so the request carries whatever
			// is stored at that moment.
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/member/bindClientId")
					.post(new FormEncodingBuilder()
							.add("token", Utils.getLocalToken(context))
							.add("memberId", new Utils().getJMMemberId(context))
							.add("clientId", clientId)
							.add("os", "android").build())
					.build();
			// The body is closed unread so the connection is released, and any exception ends the
			// thread quietly.
			OkHttpManager.getOkHttpManager(context).OkHttpNewCall(request).execute().body().close();
		} catch (Exception e) {
		}
	}
}
