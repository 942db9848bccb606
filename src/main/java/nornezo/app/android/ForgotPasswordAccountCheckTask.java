/*
 * Reads the phone and code from ForgotPassword's fields, calls WebServiceClient.UserLogin with
 * them, and turns the answer into a bundle for accountCheckHandler. A successful answer gives
 * sendSuccess; anything else gives the three error fields, filled the same way as in
 * ForgotPasswordSendCodeTask.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * First step of a reset, off the UI thread: the code sent to the mobile is used once as its
 * password, which proves the account is the user's and lets the server take the new password
 * without the old one. The member is not kept signed in: Login follows the reset. The result
 * reaches the UI as an accountCheckHandler message.
 */
class ForgotPasswordAccountCheckTask implements Runnable {
	ForgotPasswordAccountCheckTask(ForgotPassword argChangePassword) {
		this.password = argChangePassword;
	}

	final ForgotPassword password;

	@Override
	public void run() {
		try {
			String phone = this.password.phoneEdit.getText().toString().trim();
			String code = this.password.codeEdit.getText().toString().trim();
			WebServiceClient wsc = new WebServiceClient(this.password.getApplicationContext());
			String result = wsc.UserLogin(phone, code, this.password);

			Message msg = new Message();
			Bundle data = new Bundle();
			if (result.equals("true")) {
				new Utils().clearMemberID(this.password.getApplicationContext());
				data.putBoolean("sendSuccess", true);
			} else {
				// Any answer other than "true", "neterror" or "servererror" is taken as the error
				// text itself. The bundle then carries all three fields, whichever one this run
				// set.
				if (result.equals("neterror"))
					this.password.requestFailed = true;
				else if (result.equals("servererror"))
					this.password.serverError = true;
				else
					this.password.errorMessage = result;
				data.putString("Othererror", this.password.errorMessage);
				data.putBoolean("isServerError", this.password.serverError);
				data.putBoolean("isNetError", this.password.requestFailed);
			}
			msg.setData(data);
			this.password.accountCheckHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.setData(new Bundle());
			this.password.accountCheckHandler.sendMessage(msg);
		}
	}
}
