/*
 * Fetches one policy's details by number for the local member on a worker thread and posts one
 * result message to owner.resultHandler. It uses the same keys as PlanCodeLoader: flags for the
 * neterror and servererror sentinels, the raw response as paramsJson on Status true, and an empty
 * bundle on any exception.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class PolicyDetailLoader extends Thread implements Runnable {
	final ClaimListFragment owner;
	private String policyNum;

	public PolicyDetailLoader(ClaimListFragment fragment,String policyNum) {
		super();
		owner = fragment;
		this.policyNum = policyNum;
	}

	@Override
	public void run() {
		try {
			// The member id comes from owner.getActivity(), which is null once the fragment is
			// detached; any exception this raises falls to the catch below.
			String memberid = Utils.JM(new Utils().GetLocalMemberInfo(
					owner.getActivity()).memberId);
			WebServiceClient ws = new WebServiceClient(
					owner.inflater.getContext());
			String tempresult=ws.GetPolicyDetailByNum(memberid,policyNum);
			if (tempresult.equals("neterror")) {
				Message msg=new Message();
				Bundle data=new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				owner.resultHandler.sendMessage(msg);
			}
			else if (tempresult.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				owner.resultHandler.sendMessage(msg);
			}else {
				JSONObject jsonobject=new JSONObject(tempresult);
				String status=jsonobject.getString("Status");
				if (status.equals("true")) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("paramsJson", tempresult);
					data.putBoolean("sendSuccess", true);
					msg.setData(data);	
					owner.resultHandler.sendMessage(msg);								
				}else {
					Message msg = new Message();
					Bundle data = new Bundle();
					// A false Status is flagged as isNetError and also carries the server Message
					// as Othererror, so a receiver that checks netError first treats it as a
					// network failure.
					data.putBoolean("isNetError", true);
					data.putString("Othererror",jsonobject.getString("Message"));
					msg.setData(data);	
					owner.resultHandler.sendMessage(msg);	
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			owner.resultHandler.sendMessage(msg);
		}
	}

}
