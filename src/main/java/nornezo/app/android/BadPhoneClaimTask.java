/*
 * Runs off the UI thread: it looks up the member id, posts the claim through AuthenticationMobi
 * and sorts the answer into one bundle for resultHandler.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * Files the damaged-phone claim and reports to claim.resultHandler: "sendSuccess" with "claimnum"
 * and "memberJson" (the insured), or "isNetError", "isServerError" or "Othererror".
 */
class BadPhoneClaimTask implements Runnable {
	final BadPhoneClaim claim;
	private String mobile;

	BadPhoneClaimTask(BadPhoneClaim claim, String mobile) {
		this.claim = claim;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			String jmMemberId = new Utils().getJMMemberId(claim.getApplicationContext());
			String result = AuthenticationMobi.saveBadPhoneClaim(jmMemberId, mobile, claim.productCode,
					claim.getApplicationContext());
			// An empty answer means the server could not be reached.
			if (result.equals("")) {
				data.putBoolean("isNetError", true);
			} else {
				JSONObject json = new JSONObject(result);
				// A missing status, claimnum or member throws JSONException, which is reported as
				// a server error rather than a network one.
				if (json.getString("status").equals("success")) {
					data.putBoolean("sendSuccess", true);
					data.putString("claimnum", json.getString("claimnum"));
					data.putString("memberJson", json.getJSONObject("member").toString());
				} else {
					// Any status other than success needs a message key, or it too becomes a
					// server error.
					data.putString("Othererror", json.getString("message"));
				}
			}
		} catch (Exception e) {
			// Parse failures and any other exception report isServerError.
			data.putBoolean("isServerError", true);
		}
		msg.setData(data);
		// One message is always sent, so BadPhoneClaimResultHandler always dismisses its dialog.
		claim.resultHandler.sendMessage(msg);
	}
}
