/*
 * Handler for MessageDetail that receives a background result as Bundle extras. It first dismisses
 * any progress dialog and copies the error flags onto the activity. It then branches on
 * "sendSuccess", and on whether "operate" is present, to tell a sent reply from an answered
 * request. Storage is updated before the buttons, so the screen reflects what was saved.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.FriendDB;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;

/**
 * The outcome of answering a request or sending a reply. An answered request keeps its new state
 * on the stored message and updates the buttons; an accepted one also drops the stored friend and
 * link lists, so they are fetched again with the new relation, and the reload broadcast tells the
 * open lists. A sent reply empties the input. Failures are told in order: network, server, the
 * server's message, then a generic one.
 */
class WebHandler extends Handler {
	final MessageDetail detail;

	WebHandler(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		if (detail.progressDialog != null)
			detail.progressDialog.dismiss();
		// The flags are overwritten on every message. Missing keys read as false or null, which
		// sends a failure with no flags to the generic toast.
		detail.isNetError = msg.getData().getBoolean("isNetError");
		detail.isServerError = msg.getData().getBoolean("isServerError");
		detail.otherError = msg.getData().getString("Othererror");
		if (msg.getData().getBoolean("sendSuccess")) {
			String operate = msg.getData().getString("operate");
			// An absent "operate" means the message reports a reply send, not an answered request.
			if (operate == null) {
				detail.inputText.setText("");
				detail.toast = new Utils().GetToastViewByImage(detail, "发送成功!", Utils.ToastImage.success);
				return;
			}
			detail.messageOperate = operate;
			MessageDB db = new MessageDB(detail.getApplicationContext());
			// The lookup uses the activity's messageId and boxType. When no row is found, storage
			// is skipped and only the screen state changes.
			iMessage stored = db.getMessageByMessageId(detail.messageId, detail.boxType);
			if (stored != null) {
				stored.setMessageOperate(operate);
				db.UpdateMessage(stored);
			}
			// "1" is the only value that clears the current member's friend and link tables and
			// broadcasts the reload action.
			if (operate.equals("1")) {
				String myId = new Utils().getJMMemberId(detail.getApplicationContext());
				new FriendDB(detail.getApplicationContext()).deleteByMyID(myId);
				new LinkFriendDB(detail.getApplicationContext()).deleteByMyID(myId);
				detail.sendBroadcast(new Intent("nornezo.app.android.reload"));
			}
			// Runs for every operate value, after storage, so the buttons match the saved state.
			detail.updateButtonsByState(operate);
		} else if (detail.isNetError) {
			Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
		} else if (detail.isServerError) {
			Utils.GetToastView(detail, "连接服务器超时!");
		} else if (detail.otherError != null) {
			Utils.GetToastView(detail, detail.otherError);
		} else {
			Utils.GetToastView(detail, "程序发生意外!");
		}
	}
}
