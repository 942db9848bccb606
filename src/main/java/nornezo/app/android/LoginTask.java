package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Background task to do the login.
 */
class LoginTask implements Runnable {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	LoginTask(DynamicLogin owner) {
		this.owner = owner;
	}

	/**
	 * Method to login in the background.
	 */
	@Override
	public void run() {
		boolean result;
		// logining.
		result = owner.loginByMobile();
		// On success nothing is sent to loginHandler, and startFriendSync carries on.
		if (result) {
			owner.startFriendSync();
		} else {
			// loginFailed is forced to true when there is no network, even if loginByMobile left
			// it false.
			if (!Utils.checkNetwork(owner)) {
				owner.loginFailed = true;
			}

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("Othererror", owner.errorMessage);
			bundle.putBoolean("isNetError", owner.loginFailed);
			bundle.putBoolean("isServerError", owner.serverError);
			msg.setData(bundle);
			owner.loginHandler.sendMessage(msg);
		}
	}
}
