/*
 * Sends the activity's claimId to the web service as the member's flow-guide status, using the
 * member id passed through Utils.JM. The return value of the call is not used.
 */
package nornezo.app.android;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class GuideStatusSaver implements Runnable {
	final InstonyClaim claim;
	GuideStatusSaver(InstonyClaim activity) {
		claim=activity;
	}
	public void run() {
		String m2 = new Utils().GetLocalMemberInfo(claim.getApplicationContext()).memberId;
		String jmMemberid = Utils.JM(m2);
		WebServiceClient wsc = new WebServiceClient(claim.getApplicationContext());
		wsc.SetFlowGuideStatusByMemberId(jmMemberid, claim.claimId);
	}
}
