/*
 * Background worker that asks WebServiceClient for the rules of one plan code and reports back to
 * PlaneHtml through html.handler. Every path, including any exception, sends one Message. Its
 * Bundle carries one of: isNetError, isServerError, sendSuccess with the raw reply in paramsJson,
 * or Othererror with the server's Message text. An empty Bundle marks an unexpected failure.
 * PlaneHtmlResultHandler reads these same keys, so the names must match on both sides.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PlanCodeQueryThread extends Thread implements
		Runnable {

	private String planCode;
	final PlaneHtml html;


	public PlanCodeQueryThread(PlaneHtml html,String plancode) {
		super();
		this.html=html;
		this.planCode = plancode;
	}

	@Override
	public void run() {
		String status = "";
		try {
			WebServiceClient qquery = new WebServiceClient(
					html.getApplicationContext());
			// The result is either a sentinel word ("neterror" or "servererror") or the JSON reply
			// text, so the sentinels are checked before any parsing.
			status = qquery.GetPlanCodeCondition(planCode);
			if (status.equals("neterror")) {
				Message msgmessage = new Message();
				Bundle bundlebundle = new Bundle();
				bundlebundle.putBoolean("isNetError", true);
				msgmessage.setData(bundlebundle);
				html.handler.sendMessage(msgmessage);
			} else {
				if (status.equals("servererror")) {
					Message msgmessage = new Message();
					Bundle bundlebundle = new Bundle();
					bundlebundle.putBoolean("isServerError", true);
					msgmessage.setData(bundlebundle);
					html.handler.sendMessage(msgmessage);
				} else {

					JSONObject json = new JSONObject(status);
					String Status = json.getString("Status");
					if (Status.equals("true")) {
						Message msgmessage = new Message();
						Bundle bundlebundle = new Bundle();
						bundlebundle.putString("paramsJson", status);
						bundlebundle.putBoolean("sendSuccess", true);
						msgmessage.setData(bundlebundle);
						html.handler.sendMessage(msgmessage);
					} else {
						Message msgmessage = new Message();
						Bundle bundlebundle = new Bundle();
						bundlebundle.putString("Othererror", json
								.getString("Message"));
						msgmessage.setData(bundlebundle);
						html.handler.sendMessage(msgmessage);
					}
				}

			}

		} catch (Exception e) {
			// A parse failure or a missing Status or Message key lands here. The empty Bundle
			// makes the handler fall through to its generic error toast.
			Message msgmessage = new Message();
			Bundle bundlebundle = new Bundle();
			msgmessage.setData(bundlebundle);
			html.handler.sendMessage(msgmessage);
		}

	}
}
