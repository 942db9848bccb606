/*
 * Finds the newest inbox message id off the main thread and posts it to Main.uiHandler under
 * "maxid".
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;

import nornezo.android.data.WebServiceClient;

class MaxMessageIdRunnable implements Runnable {
	final Main main;
	MaxMessageIdRunnable(Main holder) {
		main = holder;
	}

	@Override
	public void run() {
		// The inbox's first page comes newest first; an empty inbox sends 0 and a failed call
		// sends nothing.
		try {
			String[] inMessage = new WebServiceClient(main.getApplicationContext()).GetNewMessageList("0");
			// Only the first element of the returned array is parsed.
			JSONArray array = new JSONArray(inMessage[0]);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// For example, a first entry with messageid 57 posts 57, and an empty array posts 0.
			bundle.putLong("maxid", array.length() > 0 ? array.getJSONObject(0).getLong("messageid") : 0);
			msg.setData(bundle);
			main.uiHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

}
