/*
 * Sends the typed mailing address for the locally stored member to the web service and reports the
 * outcome to the activity's delayHandler. The bundle carries one boolean flag for the reply
 * "neterror", "servererror" or "true". Any other reply goes in raw under "Othererror".
 */
package nornezo.android.tools;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class MailingAddressUpdater implements Runnable {
	final InputInterFace activity;

	MailingAddressUpdater(InputInterFace pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		try {

			// The member id goes through Utils.JM before it is sent as the account.
			String account = new Utils().GetLocalMemberInfo(activity.getApplicationContext()).memberId;
			account = Utils.JM(account);

			WebServiceClient client = new WebServiceClient(activity.getApplicationContext());
			String updateResult = client.UpdateMailingAddress(account, activity.inputEdit.getText().toString());

			if (updateResult.equals("neterror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				activity.delayHandler.sendMessage(msg);
			} else if (updateResult.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				activity.delayHandler.sendMessage(msg);
			} else if (updateResult.equals("true")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isUpdateSuccess", true);
				msg.setData(data);
				activity.delayHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("Othererror", updateResult);
				msg.setData(data);
				activity.delayHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception, including a null reply failing at equals, sends an empty bundle,
			// which the handler treats as the generic failure.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			activity.delayHandler.sendMessage(msg);
		}
	}
}
