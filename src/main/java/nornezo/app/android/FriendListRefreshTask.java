/*
 * Runs off the UI thread behind a list already shown from stored rows, and sends a message only on
 * success, unlike FriendListFetchTask.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Brings the stored friends up to date behind a list that is already shown. Only a good answer is
 * passed on to dataHandler; failures leave the list as it is, with no error shown.
 */
class FriendListRefreshTask implements Runnable {
	final FriendList friendList;

	FriendListRefreshTask(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void run() {
		try {
			String result = new WebServiceClient(friendList.getApplicationContext()).GetMemmberFriendList();
			JSONObject jo = new JSONObject(result);
			// An answer whose Status is not "true" is also dropped silently.
			if (jo.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("friendlistJson", jo.getString("Message"));
				data.putBoolean("sendSuccess", true);
				msg.setData(data);
				// A good answer takes the same path as a first load: dataHandler keeps it and
				// syncFriends replaces the stored friends.
				friendList.dataHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// "neterror" and "servererror" are not JSON and end here too.
		}
	}
}
