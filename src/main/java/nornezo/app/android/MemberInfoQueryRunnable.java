/*
 * Loads the card's head image if it is not yet cached, then queries friends for the activity's
 * planCode and posts the result to loadHandler. The bundle carries one of "isNetError",
 * "isServerError", "sendSuccess" with "friendlistJson", or "Othererror"; an exception posts an
 * empty bundle. headBitmap is set before any message is sent, so a handler that reads it on that
 * message sees it.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class MemberInfoQueryRunnable implements Runnable {
	
	final SearchByCardFriendList activity;

    MemberInfoQueryRunnable(SearchByCardFriendList activity) {
        this.activity = activity;
    }

	@Override  
	     public void run()
	{ 
		try{
				//获取卡头像
				if(!this.activity.productUrl.equals(""))
				{
					// A bitmap from an earlier run is reused, so running the query again does not
					// download the image again.
					if(this.activity.headBitmap ==null)
					{
						this.activity.headBitmap=Utils.getBitmap(this.activity.getApplicationContext(), this.activity.productUrl, true);
					}
				}
				//好友搜索【按卡片名称查询】
				WebServiceClient webserviceClient = new WebServiceClient(this.activity.getApplicationContext());
				String returnJson=webserviceClient.QueryMemberInfoFromCouopon(this.activity.planCode);
				// "neterror" and "servererror" are marker strings returned by the client, not
				// JSON.
				if(returnJson.equals("neterror"))
				{
					Message msg=new Message();
					Bundle bundle=new Bundle();
					bundle.putBoolean("isNetError",true);
					msg.setData(bundle);
					this.activity.loadHandler.sendMessage(msg);
				}
				else if(returnJson.equals("servererror"))
				{
					Message msg=new Message();
					Bundle bundle=new Bundle();
					bundle.putBoolean("isServerError",true);
					msg.setData(bundle);
					this.activity.loadHandler.sendMessage(msg);
				}
				else
				{
					JSONObject obj = new JSONObject(returnJson);
					if(obj.getString("Status").equals("true")){
						Message msg=new Message();
						Bundle bundle=new Bundle();
						bundle.putString("friendlistJson", obj.getString("Message"));
						bundle.putBoolean("sendSuccess",true);
						msg.setData(bundle);
						this.activity.loadHandler.sendMessage(msg);
					}
					else{
						Message msg=new Message();
						Bundle bundle=new Bundle();
						// When Status is not "true", the server's Message text is sent under
						// "Othererror".
						bundle.putString("Othererror", obj.getString("Message"));
						msg.setData(bundle);
						this.activity.loadHandler.sendMessage(msg);
					}
				}
			}
		catch (Exception e) 
		{
				// A null productUrl or a missing JSON field also ends up here; the empty bundle
				// has no "sendSuccess", so a handler reading that key gets false.
				Message msg=new Message();
				Bundle bundle=new Bundle();
				msg.setData(bundle);
				this.activity.loadHandler.sendMessage(msg);
		} 
	}
 }
