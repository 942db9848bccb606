/*
 * Receives the push outcome bundle. It copies the failure flags into the isSending, isReady and
 * lastText fields of SendMessage and closes the progress dialog. On success it rebuilds an
 * iMessage from the returned JSON and saves it through MessageDB, then clears the input and
 * schedules SendMessageDismissTask.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

/**
 * The push outcome. A sent message (messageJson, the server's copy) is stored in the outbox (box
 * "2") and the reload broadcast refreshes the message lists; the screen closes after the success
 * toast. Failures are told in order: network, server, the server's message, then a generic one.
 */
class SendMessageHandler extends Handler {
	final SendMessage activity;

	SendMessageHandler(SendMessage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as false or null, so a success bundle leaves isSending and isReady
		// false and lastText null.
		activity.isSending = msg.getData().getBoolean("isNetError");
		activity.isReady = msg.getData().getBoolean("isServerError");
		activity.lastText = msg.getData().getString("Othererror");
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		if (msg.getData().getBoolean("sendSuccess")) {
			try {
				JSONObject jo = new JSONObject(msg.getData().getString("messageJson"));
				iMessage sent = new iMessage();
				sent.setBoxType("2");
				sent.setMyId(activity.memberId);
				sent.setMessageId(jo.getLong("messageid"));
				// The JSON holds the member id in plain text, so it is encoded with the local keys
				// before it is stored.
				sent.setMemberId(DesCrypto.encode(jo.getString("memberid"), Parameters.getLocalKeys()));
				sent.setMessageType(jo.getString("messagetype"));
				sent.setPictureFlag(jo.getString("pictureflag"));
				sent.setMobile(jo.getString("mobile"));
				sent.setNickname(jo.getString("nickname"));
				sent.setContent(jo.getString("content"));
				sent.setCreateDate(jo.getString("createtime"));
				// A sent message is stored as already read (1), with empty detail and operation
				// fields.
				sent.setReadStatus(1);
				sent.setContentDetail("");
				sent.setMessageOperate("");
				new MessageDB(activity.getApplicationContext()).AddMessage(sent);
				activity.sendBroadcast(new Intent("nornezo.app.android.reload"));
			} catch (Exception e) {
				// The message was sent; only the outbox copy is missing.
			}
			activity.inputEdit.setText("");
			// The toast is kept on the activity so that it can be cancelled when the screen
			// closes.
			activity.toast = new Utils().GetToastViewByImage(activity, "发送成功!", Utils.ToastImage.success);
			// new Handler() binds to the looper of the thread running handleMessage, and the
			// screen closes 1000 ms later on that thread.
			new Handler().postDelayed(new SendMessageDismissTask(this), 1000);
		} else if (activity.isSending) {
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		} else if (activity.isReady) {
			Utils.GetToastView(activity, "连接服务器超时!");
		} else if (activity.lastText != null) {
			Utils.GetToastView(activity, activity.lastText);
		} else {
			Utils.GetToastView(activity, "程序发生意外!");
		}
	}
}
