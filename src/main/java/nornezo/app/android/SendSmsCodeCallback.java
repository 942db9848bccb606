/*
 * Receives the OkHttp result of the SMS code request and reports it to register.submitHandler. It
 * uses the keys sendSuccess, isNetError, isServerError and Othererror, and reaches Register
 * through the click listener that enqueued the call.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class SendSmsCodeCallback implements Callback  
{	
	final SendSmsCodeClickListener owner;
	SendSmsCodeCallback(SendSmsCodeClickListener sendsmscodeclicklistener)
	{
		owner = sendsmscodeclicklistener;
	}

@Override
public void onFailure(Request arg0, IOException arg1)
{
	// A transport failure is always reported as a network error that carries the exception
	// message.
	owner.register.lastError = arg1.getMessage();
	Message message = new Message();
	Bundle bundle1 = new Bundle();
	bundle1.putString("Othererror", owner.register.lastError);
	bundle1.putBoolean("isServerError", false);
	bundle1.putBoolean("isNetError", true);
	message.setData(bundle1);
	owner.register.submitHandler.sendMessage(message);
}

@Override
public void onResponse(Response arg0)throws IOException
{
	String result = arg0.body().string();
	try {
		JSONObject jobj = new JSONObject(result);
		String code = jobj.getString("code");			
		String token = jobj.getString("token");
		// The token is saved before code is checked, so it is stored even when code is not 200.
		new Utils().setLocalToken(owner.register.getApplicationContext(), token);
		if (code.equals("200"))
		{// 发送成功
			Message message = new Message();
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("sendSuccess", true);
			message.setData(bundle1);
			owner.register.submitHandler.sendMessage(message);
		}else
		{
			owner.register.lastError = jobj.optString("message");
			Message message = new Message();
			Bundle bundle1 = new Bundle();
			bundle1.putString("Othererror",owner.register.lastError);
			// These flags are whatever Register currently holds, not values taken from this
			// response.
			bundle1.putBoolean("isServerError", owner.register.isCodeSent);
			bundle1.putBoolean("isNetError", owner.register.isLoading);
			message.setData(bundle1);
			owner.register.submitHandler.sendMessage(message);
		}
	} catch (JSONException e) {
		// A body that is not JSON, or that lacks code or token, only logs the stack trace; no
		// message is sent.
		e.printStackTrace();
	}
}
	
}
