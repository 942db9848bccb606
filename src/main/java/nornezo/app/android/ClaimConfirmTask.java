/*
 * Runs the service request off the UI thread and always ends by sending one Message to
 * confirm.confirmHandler, whichever branch filled its Bundle. Success carries "sendSuccess" and
 * the raw answer, a refusal carries "Othererror" with the server's Message, and a failure carries
 * "isNetError" or "isServerError".
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * 提交服务申请: starts the service of the certificate confirm.policyNum for the stored member and
 * reports to confirm.confirmHandler with the keys ClaimConfirmHandler reads.
 */
class ClaimConfirmTask implements Runnable {
	final ClaimConfirm confirm;

	ClaimConfirmTask(ClaimConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			String jmMemberId = new Utils().getJMMemberId(confirm.getApplicationContext());
			// A null answer fails at equals below and is reported by the catch as a server error.
			String result = AuthenticationMobi.applyClaimCertificate(jmMemberId, confirm.policyNum,
					confirm.getApplicationContext());
			// An empty answer means the server could not be reached.
			if (result.equals("")) {
				data.putBoolean("isNetError", true);
			} else {
				JSONObject json = new JSONObject(result);
				if (json.getString("Status").equals("true")) {
					// The whole answer goes on; the handler reads the certificate from its Message.
					data.putString("paramsJson", result);
					data.putBoolean("sendSuccess", true);
				} else {
					data.putString("Othererror", json.getString("Message"));
				}
			}
		} catch (Exception e) {
			// An unreadable answer is a server error.
			data.putBoolean("isServerError", true);
		}
		// Placed after the try so every path, the catch included, is delivered.
		msg.setData(data);
		confirm.confirmHandler.sendMessage(msg);
	}
}
