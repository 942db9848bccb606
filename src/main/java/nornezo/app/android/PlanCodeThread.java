/*
 * Fetches the rule conditions for a plan code off the main thread and reports the result to
 * activity.planCodeHandler. The result is a Message whose Bundle carries one of: isNetError,
 * isServerError, sendSuccess with the raw JSON in paramsJson, or Othererror with the server's
 * message. Any exception sends an empty Bundle instead.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PlanCodeThread extends Thread implements Runnable {
	final AccidentActivity activity;
	private String planCode;

	public PlanCodeThread(AccidentActivity activity, String planCode) {
		this.activity = activity;
		this.planCode = planCode;
	}

	@Override
	public void run() {
		try {
			WebServiceClient client = new WebServiceClient(activity.getApplicationContext());
			String MWebserviceUrl = client.GetPlanCodeCondition(planCode);
			// "neterror" and "servererror" are plain strings returned by the client; any other
			// reply is parsed as JSON.
			if (MWebserviceUrl.equals("neterror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				activity.planCodeHandler.sendMessage(message);
			} else if (MWebserviceUrl.equals("servererror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				message.setData(bundle);
				activity.planCodeHandler.sendMessage(message);
			} else {
				JSONObject object = new JSONObject(MWebserviceUrl);
				String status = object.getString("Status");
				// Status is compared as a string; org.json getString turns a boolean true into
				// "true", so either form matches.
				if (status.equals("true")) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("paramsJson", MWebserviceUrl);
					bundle.putBoolean("sendSuccess", true);
					message.setData(bundle);
					activity.planCodeHandler.sendMessage(message);
				} else {
					Message message = new Message();
					Bundle bundle = new Bundle();
					// A reply without a Message field throws here and ends up in the catch below.
					bundle.putString("Othererror",object.getString("Message"));
					message.setData(bundle);
					activity.planCodeHandler.sendMessage(message);
				}
			}
		} catch (Exception ex) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			// The Bundle is empty, so the handler sees none of the keys set above and must treat
			// that as a generic failure.
			message.setData(bundle);
			activity.planCodeHandler.sendMessage(message);
		}
	}
}
