/*
 * Runs on a worker thread and posts one member request. Whatever the outcome, it sends exactly one
 * message to loadHandler.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 读取会员的被保险人列表, for SelectInsurancePeople and InsurancePeopleList. The list text goes to
 * loadHandler as "insurantJson"; a refusal as "Othererror" and an unreachable server as
 * "isNetError".
 */
class InsurantLoadRunnable implements Runnable {
	final Context context;
	final Handler loadHandler;

	/**
	 * Shortcut for SelectInsurancePeople, which takes its application context and loadHandler.
	 */
	InsurantLoadRunnable(SelectInsurancePeople owner) {
		this(owner.getApplicationContext(), owner.loadHandler);
	}

	InsurantLoadRunnable(Context context, Handler loadHandler) {
		this.context = context;
		this.loadHandler = loadHandler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			JSONObject reply = MemberRequest.post(context, "/data/member/getInsurantList");
			// The code is compared as a string, so a missing code reads as "" and becomes a
			// refusal. Any exception, including a null reply, is reported as a network error.
			if (reply.optString("code").equals("200")) {
				data.putString("insurantJson", reply.optString("data"));
			} else {
				data.putString("Othererror", reply.optString("message"));
			}
		} catch (Exception e) {
			data.putBoolean("isNetError", true);
		}
		msg.setData(data);
		loadHandler.sendMessage(msg);
	}
}
