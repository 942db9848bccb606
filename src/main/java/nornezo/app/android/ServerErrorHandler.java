/*
 * Shows a warning-image toast with a fixed server-error text for every message it receives; the
 * message contents are not read.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Handler to display server error.
 */
class ServerErrorHandler extends Handler {
	final DynamicInsurance owner;

	ServerErrorHandler(DynamicInsurance owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Utils utils = new Utils();
		utils.GetToastViewByImage(owner, "服务器异常", Utils.ToastImage.waring);
	}
}
