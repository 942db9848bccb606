/*
 * Shared background job for both save and delete: it posts the given name-value fields to a path
 * and reports one bundle to whichever handler it was built with.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Saves or deletes an insured person on the server and tells the handler: "sendSuccess", the
 * server's "Othererror", or "isNetError".
 */
class AddInsuredPeopleSaveTask implements Runnable {
	final AddInsuredPeople owner;
	private final String path;
	private final Handler handler;
	private final String[] fields;

	AddInsuredPeopleSaveTask(AddInsuredPeople owner, String path, Handler handler, String... fields) {
		this.owner = owner;
		this.path = path;
		this.handler = handler;
		this.fields = fields;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			JSONObject reply = MemberRequest.post(owner.getApplicationContext(), path, fields);
			// Only the text 200 counts as success. A missing code reads as empty and falls to the
			// error branch with the server's message, which is itself empty when absent.
			if (reply.optString("code").equals("200")) {
				data.putBoolean("sendSuccess", true);
			} else {
				data.putString("Othererror", reply.optString("message"));
			}
		} catch (Exception e) {
			// Any exception thrown here, not only I/O, is reported as a network error.
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		// One message is sent on every path, so the handler always gets to dismiss its dialog.
		handler.sendMessage(msg);
	}
}
