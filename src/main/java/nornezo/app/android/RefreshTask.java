/*
 * Background job for the Link page. It fetches the friend list through WebServiceClient and parses
 * the reply as JSON. When Status is "true", it posts the reply's Message text under "friendjson"
 * with getinfoSuccess set.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Brings the stored linked friends up to date behind a list that is already shown. Only a good
 * answer goes on to messageHandler; failures leave the list as it is.
 */
class RefreshTask implements Runnable {
	final Link link;

	RefreshTask(Link link) {
		this.link = link;
	}

	@Override
	public void run() {
		try {
			String result = new WebServiceClient(link.getApplicationContext()).GetConnectionFriendList();
			JSONObject json = new JSONObject(result);
			if (json.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("friendjson", json.getString("Message"));
				data.putBoolean("getinfoSuccess", true);
				msg.setData(data);
				link.messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
		}
	}
}
