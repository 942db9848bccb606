/*
 * Looks up the conditions for one plan code on a worker thread and posts one result message to
 * owner.refreshHandler. On Status true it forwards the whole raw response as paramsJson with
 * sendSuccess, and the receiver reads its Message field, as ClaimDetailHandler does. Status false
 * carries the server's Message as Othererror.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Extending Thread means it can be started directly as well as handed over as a Runnable.
 */
class PlanCodeLoader extends Thread implements Runnable {
	final ClaimListFragment owner;
	private String planCode;

	public PlanCodeLoader(ClaimListFragment fragment,String planCode) {
		super();
		owner = fragment;
		this.planCode=planCode;
	}
	@Override
	public void run() {
		try {
			WebServiceClient ws = new WebServiceClient(
					owner.inflater.getContext());
			String tempresult=ws.GetPlanCodeCondition(planCode);
			if (tempresult.equals("neterror")) {
				Message msg=new Message();
				Bundle data=new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				owner.refreshHandler.sendMessage(msg);
			}
			else if (tempresult.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				owner.refreshHandler.sendMessage(msg);
			}else {
				JSONObject jsonobject=new JSONObject(tempresult);
				String status=jsonobject.getString("Status");
				if (status.equals("true")) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("paramsJson", tempresult);
					data.putBoolean("sendSuccess", true);
					msg.setData(data);	
					owner.refreshHandler.sendMessage(msg);											
				}else {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("Othererror",jsonobject.getString("Message"));
					msg.setData(data);	
					owner.refreshHandler.sendMessage(msg);	
				}
			}
			
		}
		catch (Exception e) {
			// Any exception, including invalid JSON, sends an empty bundle so the receiver still
			// hears back.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			owner.refreshHandler.sendMessage(msg);
		}
	}

}
