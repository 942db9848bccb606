/*
 * Fetches share information for activity.shareId from the web service and reports the outcome to
 * activity.handler as a Message whose Bundle flags say what happened. Network and server failures
 * are recognised by fixed reply strings. A parsed JSON reply with Status "true" becomes a success
 * that carries the JSON. Anything else, including a parse error or a missing Status field, posts
 * an empty Bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class PushShareInfoTask implements Runnable {
	final ShowNotify activity;

	PushShareInfoTask(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void run() {
		try {
			WebServiceClient client = new WebServiceClient(activity.getApplicationContext());
			String retString = client.GetPushShareInfo(activity.shareId);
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
					// Loads the image named by disCount, with the true flag, before reporting
					// success; the share listeners later pass the same value through shareTitle
					// with false.
					Utils.getBitmap(
							activity.getApplicationContext(),
							jsonObject.getString("disCount"), true);
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					// Passes the raw JSON on, and ShowNotifyInfoHandler parses it again. A Status
					// other than true posts a message with no flags set.
					data.putString("infojson", retString);
					msg.setData(data);
					activity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle data = new Bundle();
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
