/*
 * Shows a warning-image toast with the text carried under the "message" key of the incoming
 * bundle; if the key is missing, getString passes null to the toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Handler to show toast with message from bundle.
 */
class ToastMessageHandler extends Handler {
	final DynamicInsurance owner;

	ToastMessageHandler(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String messageText = msg.getData().getString("message");
		Utils utils = new Utils();
		utils.GetToastViewByImage(owner, messageText, Utils.ToastImage.waring);
	}
}
