/*
 * On any message, whatever it carries, shows a toast on CaptureProduct and calls its returnToMain,
 * so the screen leaves right after.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The code names no product (or the list could not be read): says so and goes back to Main.
 */
class EmptyProductHandler extends Handler {
	final CaptureProduct owner;

	EmptyProductHandler(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Utils.GetToastView(owner, "该二维码没有可领取的产品!");
		owner.returnToMain();
	}
}
