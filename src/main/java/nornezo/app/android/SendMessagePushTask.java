/*
 * Sends the text typed in activity.inputEdit as a push to the friend and reports the outcome to
 * activity.messageHandler. The friend id is decoded with the local keys before the call. Replies
 * are sorted into four outcomes: network error, server error, success carrying the server's
 * Message text as messageJson, or failure carrying that text under Othererror. Any exception posts
 * an empty Bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.umeng.socialize.utils.Log;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class SendMessagePushTask implements Runnable {
	final SendMessage activity;

	SendMessagePushTask(SendMessage main) {
		this.activity = main;
	}

	@Override
	public void run() {
		try {
			String sendmessage = activity.inputEdit.getText().toString();
			WebServiceClient client = new WebServiceClient(
					activity.getApplicationContext());
			Log.i("SendMessage", "sendmessageFailureHandler " + "sendmessage = "
					+ sendmessage + " friendMemberId = "
					+ activity.friendMemberId);
			// The last argument is "2" here, while SendVerificationPushTask passes "1" through the
			// same call.
			String retString = client.PushMessageToSingle(DesCrypto.decode(
					activity.friendMemberId, Parameters.getLocalKeys()),
					sendmessage, "", "2");
			Log.i("SendMessage", "sendmessageFailureHandler " + "retString = "
					+ retString);
			if (retString.equals("neterror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				activity.messageHandler.sendMessage(msg);
			} else if (retString.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				activity.messageHandler.sendMessage(msg);
			} else {
				JSONObject jsonObject = new JSONObject(retString);
				if (jsonObject.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					data.putString("messageJson",
							jsonObject.getString("Message"));
					msg.setData(data);
					activity.messageHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle data = new Bundle();
					// A reply without a Message field throws here and lands in the catch block, so
					// the handler then receives no keys at all.
					data.putString("Othererror", jsonObject.getString("Message"));
					msg.setData(data);
					activity.messageHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Log.i("SendMessage", "sendmessageFailureHandler " + "error");
			e.printStackTrace();
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			activity.messageHandler.sendMessage(msg);
		}
	}
}
