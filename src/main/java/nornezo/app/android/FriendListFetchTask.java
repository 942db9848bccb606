/*
 * Runs off the UI thread and reports only through dataHandler, so the list itself is changed only
 * on the UI thread. The message is made before the request, so exactly one message is sent even
 * when the call or the parsing throws.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Fetches the member's friends from the server on a worker thread. Every outcome is one message to
 * dataHandler: friendlistJson with sendSuccess, or the error flags.
 */
class FriendListFetchTask implements Runnable {
	final FriendList friendList;

	FriendListFetchTask(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			String result = new WebServiceClient(friendList.getApplicationContext()).GetMemmberFriendList();
			// The two error words are tested before parsing because they are not JSON.
			if (result.equals("neterror")) {
				data.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				data.putBoolean("isServerError", true);
			} else {
				JSONObject jo = new JSONObject(result);
				if (jo.getString("Status").equals("true")) {
					// Only the Message field is passed on; FriendListSyncTask later reads it as
					// the friends' JSON array.
					data.putString("friendlistJson", jo.getString("Message"));
					data.putBoolean("sendSuccess", true);
				} else {
					data.putString("Othererror", jo.getString("Message"));
				}
			}
		} catch (Exception e) {
			// An unreadable answer leaves the bundle without flags.
		}
		msg.setData(data);
		friendList.dataHandler.sendMessage(msg);
	}
}
