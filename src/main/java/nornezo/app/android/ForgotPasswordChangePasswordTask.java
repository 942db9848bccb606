/*
 * Runs on a background thread to set a new password for the entered phone number through
 * WebServiceClient.ChangePassword, with "0" as the first argument and an empty third one. The
 * answer "true" posts only sendSuccess to ForgotPassword.handler. "neterror" or "servererror" sets
 * the matching flag, any other text becomes errorMessage, and all three are then copied into the
 * message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;

class ForgotPasswordChangePasswordTask  implements Runnable {
	ForgotPasswordChangePasswordTask(ForgotPassword argChangePassword) {
		this.password = argChangePassword;
	}
	
	final ForgotPassword password;

	@Override
	public void run() {
		String phone = this.password.phoneEdit.getText().toString()
				.trim();
		String passworldStr = this.password.passwordEdit.getText().toString().trim();
		WebServiceClient wsc = new WebServiceClient(this.password.getApplicationContext());
		
		String returnstr = wsc.ChangePassword("0",phone, "",passworldStr);
		if(returnstr.equals("true"))
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putBoolean("sendSuccess", true);
			msg.setData(data);
			this.password.handler.sendMessage(msg);
		}
		else{
			
			if(returnstr.equals("neterror"))
				this.password.requestFailed = true;
			else if(returnstr.equals("servererror"))
				this.password.serverError = true;
			else 
				this.password.errorMessage = returnstr;
			
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("Othererror", this.password.errorMessage );
			data.putBoolean("isServerError", this.password.serverError );
			data.putBoolean("isNetError", this.password.requestFailed );
			msg.setData(data);
			this.password.handler.sendMessage(msg);
		}
	}	
}
