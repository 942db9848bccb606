/*
 * Runs off the UI thread to request a coupon for the signed-in member and the selected plan, then
 * reports to the activity's resultHandler with one bundle key. The key is errorMessage when no
 * plan is selected, isNetError or isServerError for the client's sentinel replies,
 * sendcheckSuccess when Status is "true", or Othererror carrying the server's Message. Any
 * exception inside the try sends an empty bundle instead.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CouponSendTask  implements Runnable { 
	final Compensation activity;
	CouponSendTask(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void run() {  
		String memberID = "";
		Utils utils = new Utils();
		// These lines sit outside the try, so an exception while reading member info ends the
		// thread without posting a message.
		memberID = utils.GetLocalMemberInfo(activity.getApplicationContext()).memberId;
		memberID = Utils.JM(memberID);
		try {
			if(activity.selectedPlanCode ==null){
				Message msg = new Message();
				Bundle reviewBundle = new Bundle();
				reviewBundle.putBoolean("errorMessage", true);
				msg.setData(reviewBundle);
				activity.resultHandler.sendMessage(msg);
			}else{ 
				WebServiceClient client = new WebServiceClient(activity.getApplicationContext()); 
				String resultData = client.SendCouponForMember(memberID,activity.selectedPlanCode,"flowGuideSend");
				// neterror and servererror are sentinel replies checked before parsing; a null
				// reply throws here and reaches the catch.
				if(resultData.equals("neterror")){
					Message msg = new Message();
					Bundle reviewBundle = new Bundle();
					reviewBundle.putBoolean("isNetError", true);
					msg.setData(reviewBundle);
					activity.resultHandler.sendMessage(msg);
				}else if(resultData.equals("servererror")){
					Message msg = new Message();
					Bundle reviewBundle = new Bundle();
					reviewBundle.putBoolean("isServerError", true);
					msg.setData(reviewBundle);
					activity.resultHandler.sendMessage(msg);
				}else{
					JSONObject imageJSONObject = new JSONObject(resultData);
					String status = imageJSONObject.getString("Status");
					
					// couponUse takes Message on both outcomes, and on success it is later passed on
					// as coupon_use.
					activity.couponUse = imageJSONObject.getString("Message");
					// Compared as text, so only the exact string "true" counts as success.
					if(status.equals("true")){
						Message msg = new Message();
						Bundle reviewBundle = new Bundle();
						reviewBundle.putBoolean("sendcheckSuccess", true);
						msg.setData(reviewBundle);
						activity.resultHandler.sendMessage(msg);
					}else{
						String errorString =  imageJSONObject.getString("Message");
						Message msg = new Message();
						Bundle reviewBundle = new Bundle();
						reviewBundle.putString("Othererror", errorString);
						msg.setData(reviewBundle);
						activity.resultHandler.sendMessage(msg);
					}
				} 
			} 
		} catch (Exception e) {
			Message msg = new Message();
			Bundle reviewBundle = new Bundle();
			msg.setData(reviewBundle);
			activity.resultHandler.sendMessage(msg);
		}
	} 
}
