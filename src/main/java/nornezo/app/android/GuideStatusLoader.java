/*
 * Fetches the member's flow-guide status from the web service and passes its Message field to
 * tabHandler under the key Count, also storing it in claimUrl. The member id is passed through
 * Utils.JM before the call. The result strings neterror and servererror are skipped, and a reply
 * that isn't valid JSON or has no Message field sends nothing.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class GuideStatusLoader implements Runnable {
	final InstonyClaim claim;
	GuideStatusLoader(InstonyClaim activity) {
		claim=activity;
	}
	public void run() {
		String m1 = new Utils().GetLocalMemberInfo(claim.getApplicationContext()).memberId;
		String jmMeberid = Utils.JM(m1);
		WebServiceClient wsc = new WebServiceClient(claim.getApplicationContext());
		String result = wsc.GetFlowGuideStatusByMemberId(jmMeberid);
		if(!result.equals("neterror")&&!result.equals("servererror")){
			try{
			  JSONObject obj = new JSONObject(result);
			  claim.claimUrl = obj.getString("Message");
		      Message msg = new Message();
			  Bundle b = new Bundle();
		      b.putString("Count", claim.claimUrl);
		      msg.setData(b);
		      claim.tabHandler.sendMessage(msg);
			}catch(Exception e){
			}
		}
	}
}
