/*
 * Fetches the rule set for one plan code on its own thread and posts one message to the activity's
 * refreshHandler, using the keys CompensationFlowResultHandler reads. The reply is either a
 * sentinel (isNetError, isServerError) or a JSON object. If its Status is "true", the whole raw
 * reply goes out as paramsJson with sendSuccess; otherwise its Message goes out as Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Thread already implements Runnable, so callers run this with start().
 */
class PlanCodeConditionTask extends Thread implements Runnable {
	final  Compensation activity;
	private String planCode;
	public PlanCodeConditionTask(Compensation compensation,String plancode) {
		activity = compensation;
		planCode = plancode;
	}

	@Override
	public void run() { 
		try {
			WebServiceClient client = new WebServiceClient(activity.getApplicationContext());
			String resultData = client.GetPlanCodeCondition(planCode);
			if(resultData.equals("neterror")){
				Message refreshmsg = new Message();
				Bundle refreshbBundle2 = new Bundle();
				refreshbBundle2.putBoolean("isNetError", true);
				refreshmsg.setData(refreshbBundle2);
				activity.refreshHandler.sendMessage(refreshmsg);
			}else if(resultData.equals("servererror")){
				Message refreshmsg = new Message();
				Bundle refreshbBundle2 = new Bundle();
				refreshbBundle2.putBoolean("isServerError", true);
				refreshmsg.setData(refreshbBundle2);
				activity.refreshHandler.sendMessage(refreshmsg);
			}else{
				JSONObject imageJSONObject = new JSONObject(resultData);
				String status = imageJSONObject.getString("Status");
				if(status.equals("true")){
					Message refreshmsg = new Message();
					Bundle refreshbBundle2 = new Bundle();
					refreshbBundle2.putString("paramsJson", resultData);
					refreshbBundle2.putBoolean("sendSuccess", true);
					refreshmsg.setData(refreshbBundle2);
					activity.refreshHandler.sendMessage(refreshmsg);
				}else{
					String errorString =  imageJSONObject.getString("Message");
					Message refreshmsg = new Message();
					Bundle refreshbBundle2 = new Bundle();
					refreshbBundle2.putString("Othererror", errorString);
					refreshmsg.setData(refreshbBundle2);
					activity.refreshHandler.sendMessage(refreshmsg);
				}
			} 
		} catch (Exception e) {
			Message refreshmsg = new Message();
			Bundle refreshbBundle = new Bundle();
			refreshmsg.setData(refreshbBundle);
			activity.refreshHandler.sendMessage(refreshmsg);
		}
	}
}
