/*
 * Turns the background delete's result bundle into feedback on the thread that created the
 * handler. The progress dialog closes first in every case, then one toast shows.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The delete's answer: deleted goes back to the list; otherwise the reason shows.
 */
class AddInsuredPeopleDeleteHandler extends Handler {
	final AddInsuredPeople owner;

	AddInsuredPeopleDeleteHandler(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		// The keys are checked in the order AddInsuredPeopleSaveTask sets them; a bundle with
		// neither flag falls to the server's message.
		if (msg.getData().getBoolean("sendSuccess")) {
			Utils.GetToastView(owner, "删除成功");
			owner.goBack();
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
		} else {
			Utils.GetToastView(owner, msg.getData().getString("Othererror"));
		}
	}
}
