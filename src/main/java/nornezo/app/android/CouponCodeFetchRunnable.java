/*
 * Fetches a coupon code for the activity's shareId and insureId and reports the outcome to
 * shareHandler, which RobSuccessMessageHandler reads. Each outcome sets one bundle key that the
 * handler tests in turn: "isNetError", "isServerError", "sendSuccess" together with the code and
 * product name, or "Othererror". The coupon send and share click listeners each start this
 * runnable on a new thread.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

/*
 * 优惠码获取服务类
 */
class CouponCodeFetchRunnable implements Runnable {

    final RobSuccess activity;

    CouponCodeFetchRunnable(RobSuccess activity) {
        this.activity = activity;
    }
	@Override
    public void run() 
	{  
		try
		{
		WebServiceClient webserviceClient = new  WebServiceClient(this.activity.getApplicationContext());
		String returnJson=webserviceClient.GetCouponCodeByShare(this.activity.shareId, this.activity.insureId, "1");
		// The client reports failures with the strings "neterror" and "servererror" in place of
		// JSON.
		if (returnJson.equals("neterror")) {
			activity.isShareWeixin=true;
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putBoolean("isNetError",this.activity.isShareWeixin);
			msg.setData(bundle);
			this.activity.shareHandler.sendMessage(msg);
		}
		else if (returnJson.equals("servererror")) {
			this.activity.isShareQQ=true;
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putBoolean("isServerError",this.activity.isShareQQ);
			msg.setData(bundle);
			this.activity.shareHandler.sendMessage(msg);
		}
		else
		{
			JSONObject paramsObject = new JSONObject(returnJson);
			// The reply must hold Status, Message and Remark fields; if one is missing, an
			// exception is thrown and handled in the catch below.
			if(paramsObject.getString("Status").equals("true")){
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putBoolean("sendSuccess",true);
				bundle.putString("Code", paramsObject.getString("Message"));
				bundle.putString("ProductName", paramsObject.getString("Remark"));
				msg.setData(bundle);
				this.activity.shareHandler.sendMessage(msg);
			}
			else{
				Message msg=new Message();
				Bundle bundle=new Bundle();
				// The text sent is the activity's current shareUrl, which the handler shows in a
				// toast when it is not null.
				bundle.putString("Othererror", this.activity.shareUrl);
				msg.setData(bundle);
				this.activity.shareHandler.sendMessage(msg);
			}
		}
		}
		catch(Exception ex)
		{
			// An empty message carries no keys, so the handler reads every flag as false and
			// shareUrl as null, and shows its generic failure toast.
			this.activity.shareHandler.sendEmptyMessage(0);
		}
    }
 }
