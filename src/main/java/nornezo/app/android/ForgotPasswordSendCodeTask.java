/*
 * Reads the phone from ForgotPassword, chooses SMS or voice call by retryCount, and packs the
 * server's answer into a bundle for codeSentHandler. It uses the same answer strings and bundle
 * keys as ForgotPasswordAccountCheckTask.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;

/**
 * Asks the server for a code to reset the password (codeType "1"), by SMS when retryCount is 1 and
 * by voice call otherwise, off the UI thread; the result reaches the UI only as a codeSentHandler
 * message.
 */
class ForgotPasswordSendCodeTask implements Runnable {
	ForgotPasswordSendCodeTask(ForgotPassword argChangePassword) {
		this.password = argChangePassword;
	}

	final ForgotPassword password;

	@Override
	public void run() {
		try {
			String phone = this.password.phoneEdit.getText().toString().trim();
			WebServiceClient wsc = new WebServiceClient(this.password.getApplicationContext());
			String result;
			// A retryCount of 1 picks SMS, and 2, or the default 0 if it was never set, picks the
			// voice call.
			if (this.password.retryCount == 1)
				result = wsc.SendMessageCode(phone, "1");
			else
				result = wsc.SendSpeechVerificationCode(phone, "1");

			Message msg = new Message();
			Bundle data = new Bundle();
			if (result.equals("true")) {
				data.putBoolean("sendSuccess", true);
			} else {
				if (result.equals("neterror"))
					this.password.requestFailed = true;
				else if (result.equals("servererror"))
					this.password.serverError = true;
				else
					this.password.errorMessage = result;
				// The three error values are read back from ForgotPassword after one of them is
				// set, so the bundle mirrors its fields.
				data.putString("Othererror", this.password.errorMessage);
				data.putBoolean("isServerError", this.password.serverError);
				data.putBoolean("isNetError", this.password.requestFailed);
			}
			msg.setData(data);
			this.password.codeSentHandler.sendMessage(msg);
		} catch (Exception e) {
			// An empty bundle: the handler shows its generic error.
			Message msg = new Message();
			msg.setData(new Bundle());
			this.password.codeSentHandler.sendMessage(msg);
		}
	}
}
