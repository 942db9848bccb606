/*
 * Runs off the UI thread: it posts the member id, the message id and the operate value as a form
 * to the server, then reports back with one Message to MessageDetail's webHandler. Only one
 * outcome fills the Bundle: a JSON Status of "true", a false Status with the server's text, or any
 * exception. Exceptions include a lost connection, a body that is not JSON, and a missing Status
 * or Message key.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

/**
 * Answers the request in the shown message ("1" accept, "-1" refuse) through
 * /data/message/operateMessage; the server then makes or leaves the relation. One message goes to
 * webHandler: operate with sendSuccess, or Othererror, or isNetError.
 */
class MessageOperateTask implements Runnable {
	final MessageDetail detail;
	/**
	 * Echoed back under "operate" on success, so the handler knows which answer the server took.
	 */
	private final String operate;

	MessageOperateTask(MessageDetail detail, String operate) {
		this.detail = detail;
		this.operate = operate;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			RequestBody body = new FormEncodingBuilder()
					.add("memberId", new Utils().getJMMemberId(detail.getApplicationContext()))
					.add("messageId", String.valueOf(detail.messageId))
					.add("operate", operate)
					.build();
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/message/operateMessage")
					.post(body)
					.build();
			Response response = OkHttpManager.getOkHttpManager(detail.getApplicationContext())
					.OkHttpNewCall(request).execute();
			// The HTTP status code is not checked; only the JSON Status field decides success.
			JSONObject jo = new JSONObject(response.body().string());
			if (jo.getString("Status").equals("true")) {
				data.putString("operate", operate);
				data.putBoolean("sendSuccess", true);
			} else {
				data.putString("Othererror", jo.getString("Message"));
			}
		} catch (Exception e) {
			// Connection failures and JSON parsing failures both end up here as the same
			// network-error flag.
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		// Sent from the worker thread; the handler delivers it on its own looper's thread.
		detail.webHandler.sendMessage(msg);
	}
}
