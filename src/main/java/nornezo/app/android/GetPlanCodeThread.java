/*
 * Fetches one plan code's conditions off the UI thread for PolicyRuleClickListener and reports to
 * owner.robHandler through a Message whose Bundle keys name the case. On success the raw JSON
 * reply travels under paramsJson together with sendSuccess. On a false Status only the server's
 * Message text is sent, under Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Being a Thread, it is started directly with start(). The Runnable clause is already implied by
 * extending Thread.
 */
class GetPlanCodeThread extends Thread implements Runnable {
	private String planCode;
	final ProductDetail owner;

	public GetPlanCodeThread(ProductDetail owner, String planCode) {
		this.owner = owner;
		this.planCode = planCode;
	}

	public void run() {
		try {
			WebServiceClient client = new WebServiceClient(owner.getApplicationContext());
			// "neterror" and "servererror" are sentinel replies, compared before the reply is
			// parsed as JSON.
			String result = client.GetPlanCodeCondition(planCode);
			if (result.equals("neterror")) {
				Message msg = new Message();
				Bundle countDownBundle = new Bundle();
				countDownBundle.putBoolean("isNetError", true);
				msg.setData(countDownBundle);
				owner.robHandler.sendMessage(msg);
			} else if (result.equals("servererror")) {
				Message msg = new Message();
				Bundle countDownBundle = new Bundle();
				countDownBundle.putBoolean("isServerError", true);
				msg.setData(countDownBundle);
				owner.robHandler.sendMessage(msg);
			} else {
				JSONObject jresult = new JSONObject(result);
				if (jresult.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle countDownBundle = new Bundle();
					countDownBundle.putString("paramsJson", result);
					countDownBundle.putBoolean("sendSuccess", true);
					msg.setData(countDownBundle);
					owner.robHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle countDownBundle = new Bundle();
					// getString throws when Message is missing, which lands in the catch and sends
					// an empty Bundle instead.
					countDownBundle.putString("Othererror", jresult.getString("Message"));
					msg.setData(countDownBundle);
					owner.robHandler.sendMessage(msg);
				}

			}
		} catch (Exception e) {
			// Any exception, including a reply that is not JSON, posts a Bundle with no keys.
			Message msg = new Message();
			Bundle countDownBundle = new Bundle();
			msg.setData(countDownBundle);
			owner.robHandler.sendMessage(msg);
		}
	}
}
