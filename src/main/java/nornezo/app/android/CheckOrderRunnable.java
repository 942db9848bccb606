/*
 * Runs on a background thread, started by GrabClickListener and GrabOnlineClickListener, to ask
 * WebServiceClient.CheckIsOrder about the stored member and owner.productId. Each path ends by
 * posting a Message to owner.panicHandler. The message's Bundle carries a key naming the case, so
 * any UI reaction happens on the handler's thread rather than here. The exception path also posts
 * a Message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CheckOrderRunnable implements Runnable {
	final ProductDetail owner;

	CheckOrderRunnable(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Utils u = new Utils();
			MemberInfo info = u.GetLocalMemberInfo(owner.getApplicationContext());
			WebServiceClient client = new WebServiceClient(owner.getApplicationContext());
			// memberId passes through Utils.JM before it is sent. The sentinel replies "neterror"
			// and "servererror" are compared before any JSON parsing.
			String workresult = client.CheckIsOrder(Utils.JM(info.memberId), owner.productId);
			if (workresult.equals("neterror")) {
				Message msg = new Message();
				Bundle countDownBundle = new Bundle();
				countDownBundle.putBoolean("isNetError", true);
				msg.setData(countDownBundle);
				owner.panicHandler.sendMessage(msg);
			} else if (workresult.equals("servererror")) {
				Message msg = new Message();
				Bundle countDownBundle = new Bundle();
				countDownBundle.putBoolean("isServerError", true);
				msg.setData(countDownBundle);
				owner.panicHandler.sendMessage(msg);
			} else {
				// A Status of "true" sets sendcheckSuccess. Any other Status sends the whole raw
				// reply under Othererror, unlike GetPlanCodeThread, which sends only the Message
				// field.
				JSONObject json = new JSONObject(workresult);
				// 检查是否已经下过单了
				if (json.getString("Status").equals("true")) {
					Message msg = new Message();
					Bundle countDownBundle = new Bundle();
					countDownBundle.putBoolean("sendcheckSuccess", true);
					msg.setData(countDownBundle);
					owner.panicHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					Bundle countDownBundle = new Bundle();
					countDownBundle.putString("Othererror", workresult);
					msg.setData(countDownBundle);
					owner.panicHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// A malformed reply, a missing Status key or any other exception posts an empty
			// Bundle, so the handler sees none of the keys above.
			Message msg = new Message();
			Bundle countDownBundle = new Bundle();
			msg.setData(countDownBundle);
			owner.panicHandler.sendMessage(msg);
		}
	}
}
