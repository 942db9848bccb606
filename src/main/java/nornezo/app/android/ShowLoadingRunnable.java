/*
 * Runs in the background and calls WebServiceClient.GetMemmberFriendList. A JSON reply with Status
 * "true" forwards its Message string to removeHandler and returns. Every other outcome falls
 * through to a single empty message 17.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Fetches the member's friends from the server while the spinner runs. The list goes to
 * removeHandler as friendlistJson; any failure sends 17 to syncHandler.
 */
class ShowLoadingRunnable implements Runnable {
	final SelectFriendList list;

	ShowLoadingRunnable(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void run() {
		try {
			String result = new WebServiceClient(list.getApplicationContext()).GetMemmberFriendList();
			JSONObject jo = new JSONObject(result);
			if (jo.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("friendlistJson", jo.getString("Message"));
				msg.setData(data);
				list.removeHandler.sendMessage(msg);
				// Returning here stops a success from also sending 17.
				return;
			}
		} catch (Exception e) {
			// "neterror" and "servererror" are not JSON and end here.
		}
		// Reached when Status is anything but "true" and on any exception, for example a reply
		// that is not valid JSON.
		list.syncHandler.sendEmptyMessage(17);
	}
}
