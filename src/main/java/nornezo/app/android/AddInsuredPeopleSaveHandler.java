/*
 * Turns the background save's result into feedback on the thread that created the handler. The
 * progress dialog is dismissed first, so no outcome leaves it on screen.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The save's answer. Saved: mode 3 reports the new person to its caller (resultOk), and goBack
 * leaves; otherwise the reason shows and the form stays.
 */
class AddInsuredPeopleSaveHandler extends Handler {
	final AddInsuredPeople owner;

	AddInsuredPeopleSaveHandler(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendSuccess")) {
			Utils.GetToastView(owner, "保存成功");
			// resultOk is set before goBack is called, so it is already true when goBack runs.
			owner.resultOk = true;
			owner.goBack();
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
		} else {
			// The text is whatever the server put in message, and empty when it sent none.
			Utils.GetToastView(owner, msg.getData().getString("Othererror"));
		}
	}
}
