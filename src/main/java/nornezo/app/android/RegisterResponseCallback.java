/*
 * Turns the server reply to a registration request into a Message for one of three Handler fields
 * on Register. Code "200" goes to resultHandler, code "300" goes to errorHandler, and any other
 * code or a transport failure goes to codeResultHandler. Error state is kept in the Register
 * fields lastError, isCodeSent and isLoading. They are written here, then copied into the Bundle
 * keys Othererror, isServerError and isNetError.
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

class RegisterResponseCallback implements Callback 
{
	
	final RegisterClickListener clickListener;

	RegisterResponseCallback(RegisterClickListener registerClickListener)
	{
		this.clickListener = registerClickListener;
	}

	@Override
	public void onFailure(Request request, IOException exception)
	{
		// On a transport failure, isLoading is set true and sent as isNetError, along with
		// whatever lastError and isCodeSent already hold.
		clickListener.register.isLoading = true;
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("Othererror", clickListener.register.lastError);
		data.putBoolean("isServerError", clickListener.register.isCodeSent);
		data.putBoolean("isNetError", clickListener.register.isLoading);
		msg.setData(data);
		clickListener.register.codeResultHandler.sendMessage(msg);
	}
	
	@Override
	public void onResponse(Response response) throws IOException 
	{
		String memberstr = response.body().string();

		JSONObject jsonObject;
		
		try 
		{
			jsonObject = new JSONObject(memberstr);
			String code = jsonObject.getString("code");
			// optString gives an empty string when token is absent. The token is stored before the
			// code is checked, so it is saved whatever the outcome.
			String token = jsonObject.optString("token");
			Utils utils = new Utils();
			utils.setLocalToken(clickListener.register.getApplicationContext(), token);
			
			if(code.equals("200"))
			{
				Message msg = new Message();
	    	    Bundle data = new Bundle();
	    	    data.putString("data", memberstr);
	    	    data.putBoolean("registerSuccess", true);
	    	    msg.setData(data);
	    	    clickListener.register.resultHandler.sendMessage(msg);
			}
			else if(code.equals("300"))
			{
				String msgstring = jsonObject.optString("message");
				Message msg = new Message();
		 	    Bundle data = new Bundle();
		 	    data.putString("Othererror", msgstring);
		 	    msg.setData(data);
		 	    clickListener.register.errorHandler.sendMessage(msg);
			}
			else{
				// Example: a reply with code "500" and message "x" sets lastError to "x", which
				// then goes out as Othererror.
				if(memberstr.equals("neterror"))
				{
					clickListener.register.isLoading = true;
				}
				else if(memberstr.equals("servererror"))
				{
					clickListener.register.isCodeSent = true;
				}
				else
				{
					clickListener.register.lastError = jsonObject.optString("message");
				}
				
				Message msg = new Message();
		 	    Bundle data = new Bundle();
		 	    data.putString("Othererror", clickListener.register.lastError);
		 	    data.putBoolean("isServerError", clickListener.register.isCodeSent);
		 	    data.putBoolean("isNetError", clickListener.register.isLoading);
		 	    msg.setData(data);
		 	    clickListener.register.codeResultHandler.sendMessage(msg);
			}
			
		} 
		catch (JSONException e) 
		{
			 // A reply that is not valid JSON or that lacks code ends here, so no Handler receives
			 // a message.
			 e.printStackTrace();
		}
        Message msg = new Message();
        Bundle data = new Bundle();
	    data.putString("res",memberstr);
	    msg.setData(data);
	}
	
}
