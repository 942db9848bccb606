/*
 * Runs on a worker thread. It posts the card-transfer form synchronously through the shared OkHttp
 * client and packs the outcome into one Bundle for refreshHandler. The friend's stored id is
 * decoded with the local keys and passed through Utils.JM before it is sent.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

/**
 * Gives the card in currentLetter (the coupon_use extra) to the tapped friend, whose id userName
 * holds as FriendDB keeps it, through /data/card/giveCard; the card changes owner on the server.
 * The outcome goes to refreshHandler (GiftResultHandler) as one message.
 */
class GiftCardSendTask implements Runnable {
	final SelectFriendList list;

	GiftCardSendTask(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			RequestBody body = new FormEncodingBuilder()
					.add("memberId", list.memberId)
					.add("cardNo", list.currentLetter)
					.add("friendMemberId", Utils.JM(DesCrypto.decode(list.userName, Parameters.getLocalKeys())))
					.build();
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/card/giveCard")
					.post(body)
					.build();
			// execute blocks until the reply arrives, so run must never be called on the UI
			// thread.
			Response response = OkHttpManager.getOkHttpManager(list.getApplicationContext())
					.OkHttpNewCall(request).execute();
			JSONObject jo = new JSONObject(response.body().string());
			// Status is compared as the text "true". Any other value sends the server's Message
			// under Othererror.
			if (jo.getString("Status").equals("true"))
				data.putBoolean("sendSuccess", true);
			else
				data.putString("Othererror", jo.getString("Message"));
		} catch (java.io.IOException e) {
			// Any I/O failure sets isNetError, including one while the body is being read.
			data.putBoolean("isNetError", true);
		} catch (Exception e) {
		}
		// The message is sent after the try, whichever branch the try took.
		msg.setData(data);
		list.refreshHandler.sendMessage(msg);
	}
}
