/*
 * Runs on a background thread to ask the web service for a login verification code for the trimmed
 * user name, then reports the outcome to DynamicLogin.countdownHandler as a Bundle message. A
 * countdownSeconds of 1 selects a text-message code, and any other value a voice code. Success
 * sends only sendSuccess; a failure sets one of DynamicLogin's error fields and then copies all
 * three into the message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;

class DynamicLoginSendCodeTask implements Runnable {
	DynamicLoginSendCodeTask(DynamicLogin argDynamicLogin) {
		this.login = argDynamicLogin;
	}

	final DynamicLogin login;
	@Override
	public void run() {
		
			try {
	
				String result = "";
				WebServiceClient client = new WebServiceClient(this.login.getApplicationContext());
			    if (login.countdownSeconds ==1)
			    {
			      result = client.SendMessageCode(login.userNameEdit.getText().toString().trim(), "2");
			    }
			    else
			    {
			      result = client.SendSpeechVerificationCode(login.userNameEdit.getText().toString().trim(), "2");
			    }
			    
				if(result.equals("true"))
				{
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					msg.setData(data);
					login.countdownHandler.sendMessage(msg);
				}
				else{
					
					if(result.equals("neterror"))
						this.login.loginFailed = true;
					else if(result.equals("servererror"))
						this.login.serverError = true;
					else 
						this.login.errorMessage = result;
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("Othererror", this.login.errorMessage );
					data.putBoolean("isServerError", this.login.serverError);
					data.putBoolean("isNetError", this.login.loginFailed);
					msg.setData(data);
					login.countdownHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				Bundle data = new Bundle();
				msg.setData(data);
				login.countdownHandler.sendMessage(msg);
			}
	}
	
}
