/*
 * Background job for MessageDetail: one blocking OkHttp post fetches the message detail, and the
 * outcome goes to contentHandler as a Bundle of flags. After that, a missing sender picture may be
 * loaded and sent to imageHandler. It has to run off the main thread because execute() blocks
 * until the server answers.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.FriendImageLoader;
import nornezo.android.utils.Utils;

/**
 * Reads the message's full content and its state (messageoperate: "0" waiting, "1" accepted or
 * given, "-1" refused; "url" or "txt" for a system message) from /data/message/getMessageDetail,
 * and posts one message to contentHandler. A sender whose head image is not stored yet gets it
 * fetched and posted to imageHandler.
 */
class LoadContentRunnable implements Runnable {
	final MessageDetail detail;

	LoadContentRunnable(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		// Exactly one message is always sent: getSuccess with the fields, Othererror with the
		// server's text, or isNetError.
		try {
			RequestBody body = new FormEncodingBuilder()
					.add("memberId", new Utils().getJMMemberId(detail.getApplicationContext()))
					.add("messageId", String.valueOf(detail.messageId))
					.add("boxType", detail.boxType)
					.build();
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/message/getMessageDetail")
					.post(body)
					.build();
			Response response = OkHttpManager.getOkHttpManager(detail.getApplicationContext())
					.OkHttpNewCall(request).execute();
			JSONObject jo = new JSONObject(response.body().string());
			if (jo.getString("Status").equals("true")) {
				JSONObject content = jo.getJSONObject("Message");
				data.putString("contentdetail", content.getString("contentdetail"));
				data.putString("messageoperate", content.getString("messageoperate"));
				// optString, so a missing plancode does not fail the whole read; contentdetail and
				// messageoperate are required.
				data.putString("plancode", content.optString("plancode"));
				data.putBoolean("getSuccess", true);
			} else {
				data.putString("Othererror", jo.getString("Message"));
			}
		} catch (Exception e) {
			// Any failure lands here and is reported as a network error, including a reply that is
			// not JSON or lacks a required field.
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		detail.contentHandler.sendMessage(msg);

		// system messages show the system icon, so only senders get their picture
		if (detail.message != null && !"0".equals(detail.messageType) && !"5".equals(detail.messageType)
				&& !"".equals(detail.message.getPictureFlag())
				&& new FriendImageDB(detail.getApplicationContext()).getFrieldImageByMemberId(detail.memberId) == null) {
			// Runs after the content message, so the text can show before the picture arrives; a
			// null bitmap sends nothing, and the message carries the bitmap as obj with what 0.
			Bitmap head = FriendImageLoader.loadImageFromWS(detail.memberId, 1, detail.getApplicationContext());
			if (head != null)
				detail.imageHandler.sendMessage(detail.imageHandler.obtainMessage(0, head));
		}
	}
}
