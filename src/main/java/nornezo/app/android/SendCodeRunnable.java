/*
 * Requests a verification code for the number in Register.phoneInput by one of two paths, chosen
 * by countdownSeconds, and sends a message to submitHandler. The WebServiceClient path waits for
 * its string result and builds the message here. The OkHttp path returns at once and leaves the
 * message to SendCodeResponseCallback.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

	/*-----------发送验证码----*/
	class SendCodeRunnable implements Runnable
	{
		final Register register;

	SendCodeRunnable(Register register)
	{
		this.register = register;
	}
	
	/**
	 * Runs off the main thread. countdownSeconds equal to 1 uses the WebServiceClient call with
	 * "0" and sends its result to submitHandler; any other value posts the mobile and stored token
	 * to getSVCode.
	 */
	public void run()
    {
    	try
        {
		     WebServiceClient webService = new WebServiceClient(register.getApplicationContext());
			 if (register.countdownSeconds == 1)
		     {
		        String result = webService.SendMessageCode(register.phoneInput.getText().toString().trim(), "0");
		        final Message msg = new Message();
		        final Bundle data = new Bundle();
		        // Each flag is a plain string match. For example, result "neterror" gives
		        // sendSuccess false, isNetError true, isServerError false and Othererror
		        // "neterror".
		        data.putBoolean("sendSuccess", result.equals("true"));
		        data.putBoolean("isNetError", result.equals("neterror"));
		        data.putBoolean("isServerError", result.equals("servererror"));
		        data.putString("Othererror", result);
		        msg.setData(data);
		        register.submitHandler.sendMessage(msg);
		     }
			 else{
				 
				// Read back with getLocalToken; the response callbacks store tokens with
				// setLocalToken.
				String token = Utils.getLocalToken(register.getApplicationContext());
				RequestBody formBody = new FormEncodingBuilder()
									        .add("mobile", register.phoneInput.getText().toString().trim())
									        .add("token", token)
									        .build();
		
				Request request = new Request.Builder()
								    .url(Parameters.getHttpClientUrl() + "/data/mobile/getSVCode")
									.post(formBody)
									.build();
		    
				OkHttpManager.getOkHttpManager(register.getApplicationContext())
				    		 .OkHttpNewCall(request)
				        	 .enqueue(new SendCodeResponseCallback(this));
			 }
         } 
         catch (Exception e) {
             // Any failure, including a null result reaching equals, still sends a message, but
             // with an empty Bundle.
             final Message msg = new Message();
             final Bundle data = new Bundle();
     	     msg.setData(data);
     	     register.submitHandler.sendMessage(msg);
         }
    }
	
}
