/*
 * Sends the text typed in inputText to a single recipient through WebServiceClient on a worker
 * thread. It turns the client's string result into flags for MessageDetail's webHandler. The
 * result is either a sentinel word for network or server failure, or a JSON object whose Status
 * picks success or error.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

/**
 * Sends the reply as a chat push (type "2") to the message's sender, whose id memberId holds
 * encoded with the local keys. One message goes to webHandler: messageJson with sendSuccess, or
 * the error flags, or Othererror.
 */
class MessageReplyTask implements Runnable {
	final MessageDetail detail;

	MessageReplyTask(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			// Reads inputText from this worker thread, and trim() drops surrounding spaces before
			// sending.
			String result = new WebServiceClient(detail.getApplicationContext()).PushMessageToSingle(
					DesCrypto.decode(detail.memberId, Parameters.getLocalKeys()),
					detail.inputText.getText().toString().trim(), "", "2");
			if (result.equals("neterror")) {
				data.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				data.putBoolean("isServerError", true);
			} else {
				JSONObject jo = new JSONObject(result);
				if (jo.getString("Status").equals("true")) {
					data.putString("messageJson", jo.getString("Message"));
					data.putBoolean("sendSuccess", true);
				} else {
					data.putString("Othererror", jo.getString("Message"));
				}
			}
		} catch (Exception e) {
		}
		// Any exception above leaves the bundle empty, yet the message is still sent, so the
		// handler always hears back once per run.
		msg.setData(data);
		detail.webHandler.sendMessage(msg);
	}
}
