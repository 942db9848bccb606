/*
 * Background query for one plan code's conditions, run for RobSuccess. run asks WebServiceClient
 * for the conditions and sorts the reply into network error, server error, success or refusal. It
 * then sends exactly one Message to the page's messageHandler, holding a flag or payload for that
 * case. Any exception sends an empty bundle instead.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/**
 * Worker that queries one plan code and posts exactly one message per outcome to the activity's
 * messageHandler.
 */
class RobSuccessPlanCodeQueryThread extends Thread implements Runnable {

    final RobSuccess activity;
	/**
	 * Starts as the empty string and is replaced by the constructor; nothing changes it
	 * afterwards.
	 */
	private String planCode="";

    public RobSuccessPlanCodeQueryThread(RobSuccess activity, String str) {
        this.activity = activity;
		this.planCode=str;
	}

	@Override  
	     public void run() { 
		try
		{
	    	 
			WebServiceClient webserviceClient = new  WebServiceClient(this.activity.getApplicationContext());
			// A null reply throws at equals below and is reported through the empty bundle in the
			// catch.
			String returnJson=webserviceClient.GetPlanCodeCondition(this.planCode);
			// The client reports transport failures as the plain strings "neterror" and
			// "servererror" instead of JSON.
			if(returnJson.equals("neterror"))
			{
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putBoolean("isNetError",true);
				msg.setData(bundle);
				this.activity.messageHandler.sendMessage(msg);
			}
			else if(returnJson.equals("servererror"))
			{
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putBoolean("isServerError",true);
				msg.setData(bundle);
				this.activity.messageHandler.sendMessage(msg);
			}
			else
			{
				JSONObject obj = new JSONObject(returnJson);
				// A missing Status or Message key throws and ends in the catch below.
				if(obj.getString("Status").equals("true")){
					Message msg=new Message();
					Bundle bundle=new Bundle();
					// On success the whole raw reply goes under paramsJson, not just its Message
					// field, so the receiver must parse it again.
					bundle.putString("paramsJson", returnJson);
					bundle.putBoolean("sendSuccess",true);
					msg.setData(bundle);
					this.activity.messageHandler.sendMessage(msg);
				}
				else{
					Message msg=new Message();
					Bundle bundle=new Bundle();
					// A refusal carries the server's Message text under Othererror and sets no
					// boolean flag.
					bundle.putString("Othererror", obj.getString("Message"));
					msg.setData(bundle);
					this.activity.messageHandler.sendMessage(msg);
				}
			}
		} 
		catch (Exception e) 
		{
			// Empty bundle: every flag reads false and no error string is present.
			Message msg=new Message();
			Bundle bundle=new Bundle();
			msg.setData(bundle);
			this.activity.messageHandler.sendMessage(msg);
		} 
	}
 }
