/*
 * Runs off the UI thread to ask the web service for a policy PDF address. It turns the reply into
 * a bundle that is always posted to the owner's resultHandler, even when the request fails.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Asks for the address of the policy's PDF (GetPolicyPdf) and reports to resultHandler:
 * downSuccess with downloadurl, or isNetError, or the server's Message as Othererror.
 */
class PolicyPdfFetcher implements Runnable {
	final InsuranceDetailView owner;

	PolicyPdfFetcher(InsuranceDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		try {
			// The member id goes through Utils.JM before it is sent along with the owner's policy
			// number.
			String memberId = Utils.JM(new Utils().GetLocalMemberInfo(owner.getApplicationContext()).memberId);
			String result = new WebServiceClient(owner.getApplicationContext()).GetPolicyPdf(memberId, owner.policyNum);
			if (result.equals("neterror")) {
				bundle.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				bundle.putString("Othererror", "服务器访问错误!");
			} else {
				// Any other reply has to be JSON with Status and Message. A parse error, a missing
				// key or a null result ends in the catch, and the bundle is sent empty.
				JSONObject json = new JSONObject(result);
				if (json.getString("Status").equals("true")) {
					bundle.putBoolean("downSuccess", true);
					bundle.putString("downloadurl", json.getString("Message"));
				} else {
					bundle.putString("Othererror", json.getString("Message"));
				}
			}
		} catch (Exception e) {
			// an empty bundle: the handler says something unexpected happened
		}
		msg.setData(bundle);
		owner.resultHandler.sendMessage(msg);
	}
}
