/*
 * Runs in the background. It decodes the stored user name with the local keys and sends one push
 * through WebServiceClient, then turns the reply into boolean or string flags in a bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

/**
 * Asks the tapped friend (userName, as FriendDB keeps it) to link. The request is the same push
 * FriendDetailInfo sends, type "3"; the friend accepts or refuses it in MessageDetail. The outcome
 * goes to errorHandler (LinkResultHandler) as one message.
 */
class SendLinkRequestTask implements Runnable {
	final SelectFriendList list;

	SendLinkRequestTask(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			String result = new WebServiceClient(list.getApplicationContext()).PushMessageToSingle(
					DesCrypto.decode(list.userName, Parameters.getLocalKeys()), "请求与您连一连", "", "3");
			// The client reports transport and server failures with the literal strings "neterror"
			// and "servererror". Anything else is parsed as JSON and judged by its Status and
			// Message fields.
			if (result.equals("neterror")) {
				data.putBoolean("isNetError", true);
			} else if (result.equals("servererror")) {
				data.putBoolean("isServerError", true);
			} else {
				JSONObject jo = new JSONObject(result);
				if (jo.getString("Status").equals("true"))
					data.putBoolean("sendSuccess", true);
				else
					data.putString("Othererror", jo.getString("Message"));
			}
		} catch (Exception e) {
		}
		// This runs even after an exception, so the handler always gets exactly one message. After
		// an exception the bundle has no flag set, which the handler must read as a failure.
		msg.setData(data);
		list.errorHandler.sendMessage(msg);
	}
}
