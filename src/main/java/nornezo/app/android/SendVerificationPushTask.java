/*
 * Sends a friend request, with the verification text from activity.codeEdit, as a push to the
 * friend and posts the outcome to activity.handler. Network and server failures come from fixed
 * reply strings. A JSON reply with Status "true" sets sendSuccess, and any other status carries
 * the server's Message as Othererror. Exceptions post an empty Bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class SendVerificationPushTask implements Runnable {
	final SendVerification activity;

	SendVerificationPushTask(SendVerification main) {
		this.activity = main;
	}

	@Override
	public void run() {
		try {
			String strContent = "";
			// Blank or whitespace-only input becomes the word for none. Otherwise the trimmed text
			// is appended, so an input of "  abc " ends the message with "abc".
			if (activity.codeEdit.getText().toString().trim().equals("")) {
				strContent = "请求加您为板友\n验证信息: 无";
			} else {
				strContent = "请求加您为板友\n验证信息: "
						+ activity.codeEdit.getText().toString().trim();
			}
			WebServiceClient client = new WebServiceClient(
					activity.getApplicationContext());
			// The friend id is decoded with the local keys, and "1" is passed as the last
			// argument.
			String retString = client.PushMessageToSingle(DesCrypto.decode(
					activity.friendMemberId, Parameters.getLocalKeys()),
					strContent, "", "1");
			if (retString.equals("neterror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				activity.handler.sendMessage(msg);
			} else if (retString.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				activity.handler.sendMessage(msg);
			} else {
				JSONObject jsonObject = new JSONObject(retString);
				if (jsonObject.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					msg.setData(data);
					activity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("Othererror", jsonObject.getString("Message"));
					msg.setData(data);
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			activity.handler.sendMessage(msg);
		}
	}
}
