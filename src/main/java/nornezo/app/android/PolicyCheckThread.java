/*
 * Sends a policy number through the web service client on a background thread and reports the
 * outcome to the owner's nextHandler as a Message whose bundle carries the result. The client's
 * returned text is first matched against two sentinel strings for network and server errors;
 * anything else is parsed as JSON with Status and Message fields.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Background thread to check policy.
 */
class PolicyCheckThread extends Thread implements Runnable {
	final DynamicInsurance owner;

	public PolicyCheckThread(DynamicInsurance owner, String policyNum) {
		super();
		this.owner = owner;
		this.policyQuery = policyNum;
	}

	private String policyQuery;

	public void run() {
		try {
			WebServiceClient wsc = new WebServiceClient(owner.getApplicationContext());
			String jsonData = wsc.CheckInstonyPolicy(policyQuery);
			if (jsonData.equals("neterror")) {
				Message m1 = new Message();
				Bundle b1 = new Bundle();
				b1.putBoolean("isNetError", true);
				m1.setData(b1);
				owner.nextHandler.sendMessage(m1);
			} else if (jsonData.equals("servererror")) {
				Message m2 = new Message();
				Bundle b2 = new Bundle();
				b2.putBoolean("isServerError", true);
				m2.setData(b2);
				owner.nextHandler.sendMessage(m2);
			}

			else {
				JSONObject root = new JSONObject(jsonData);
				String result = root.getString("Status");
				// Status is compared as the string "true"; any other value sends the Message text
				// under Othererror instead of checkjson.
				if (result.equals("true")) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("checkjson", root.getString("Message"));
					bundle.putBoolean("sendSuccess", true);
					msg.setData(bundle);
					owner.nextHandler.sendMessage(msg);
				} else {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", root.getString("Message"));
					m.setData(b);
					owner.nextHandler.sendMessage(m);
				}
			}

		} catch (Exception e) {
			// Any exception, such as unparseable JSON or a missing key, sends an empty bundle so
			// the handler still gets a reply with every flag unset.
			Message m = new Message();
			Bundle b = new Bundle();
			m.setData(b);
			owner.nextHandler.sendMessage(m);
		}
	}
}
