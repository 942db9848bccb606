/*
 * Runs off the UI thread for AddFriend. The message is made before the request, so one message
 * always reaches resultHandler, even when the call or the parsing throws and the bundle stays
 * empty.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Looks up the member with the typed mobile number and posts one message to resultHandler: the
 * whole answer as memberJson with sendSuccess, or the error flags, or the server's Othererror.
 */
class FriendSearchRunnable implements Runnable {
	final AddFriend friend;

	FriendSearchRunnable(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			// The typed number is trimmed and also kept in inputPhone on the activity.
			friend.inputPhone = friend.phoneEdit.getText().toString().trim();
			String result = new WebServiceClient(friend.getApplicationContext()).AddFriendByMobile(friend.inputPhone);
			if (result.equals("neterror")) {
				data.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				data.putBoolean("isServerError", true);
			} else {
				JSONObject jo = new JSONObject(result);
				if (jo.getString("Status").equals("true")) {
					// The whole answer is kept, not just its Message field.
					data.putString("memberJson", result);
					data.putBoolean("sendSuccess", true);
				} else {
					data.putString("Othererror", jo.getString("Message"));
				}
			}
		} catch (Exception e) {
		}
		msg.setData(data);
		friend.resultHandler.sendMessage(msg);
	}
}
