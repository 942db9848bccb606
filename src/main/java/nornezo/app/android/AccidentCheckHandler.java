/*
 * Receives the result of an accident-check request on the UI thread and either opens the next
 * screen or shows an error toast. The message data carries error flags and a paramsJson string.
 * The flags are copied onto the AccidentActivity so the activity still has them after this handler
 * returns. On success, the Remark JSON nested inside paramsJson picks the route: an inputpictures
 * value of empty, 0 or 2 opens DynamicInsurance, and any other value opens the CaptureActivity
 * scanner and finishes the activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import java.util.HashMap;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class AccidentCheckHandler extends Handler{
	
	final AccidentActivity activity;

	AccidentCheckHandler(AccidentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Missing Bundle keys read as false or null, so a message carrying only sendSuccess clears
		// any earlier error flags on the activity.
		activity.isNetError = msg.getData().getBoolean("isNetError");
		activity.isServerError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");		
		activity.otherError = msg.getData().getString("Othererror");
		
		// The progress dialog is dismissed on both success and failure, before any navigation or
		// toast.
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();
		if(sendSuccess)
		{	
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("LeadInsureBox_Show", activity.leadSource);
			// The analytics event fires before any JSON parsing, so it is recorded even if the
			// parsing below throws.
			Utils.onEvent(activity.getApplicationContext(), "LeadInsureBox_Show", map, 1);
			try
			{				
				JSONObject jsonObject = new JSONObject(msg.getData().getString("paramsJson"));
				// Remark is itself a JSON string inside paramsJson, so it is parsed a second time;
				// getString throws if maxclaimcount, img1 or inputpictures is absent, and then no
				// screen opens.
				JSONObject remarkJson = new JSONObject(jsonObject.getString("Remark"));
				String maxClaimCount = remarkJson.getString("maxclaimcount");
				String img1 = remarkJson.getString("img1");				
				String inputpictures = remarkJson.getString("inputpictures");
				if(inputpictures.equals("") || inputpictures.equals("0") || inputpictures.equals("2"))
				{
					Intent it = new Intent();			
					Bundle bundle = new Bundle();
					// showtype 2 is sent when showType is 1 or 3 or statusCode is 100 or 600; for
					// example, showType 2 with statusCode 200 yields 4.
					if(activity.showType.equals("1") || activity.showType.equals("3") || activity.statusCode.equals("100") || activity.statusCode.equals("600"))
					{
						bundle.putString("showtype", "2");
					}
					else
					{
						bundle.putString("showtype", "4");
					}
					bundle.putString("back", "main");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("plancode", activity.planCode);
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					// Plan INS000100 gets an empty coupon_use; every other plan carries the
					// activity's couponUse.
					if(activity.planCode.equals("INS000100"))
					{
						bundle.putString("coupon_use", "");
					}
					else
					{
						bundle.putString("coupon_use", activity.couponUse);
					}
					bundle.putString("maxclaimcount",maxClaimCount);
					bundle.putString("img1",img1);
					it.putExtras(bundle);
					it.setClass(activity, DynamicInsurance.class);
					activity.startActivityForResult(it, 0);
					activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
				else
				{
					Intent it = new Intent();				
					Bundle bundle = new Bundle();
					// The scanner path sends no maxclaimcount or img1 and names productdetail as
					// the screen to return to; the activity finishes right after starting it,
					// while the DynamicInsurance path keeps it on the stack.
					bundle.putInt("type", 1);
					bundle.putString("showtype", "2");
					bundle.putString("plancode", activity.planCode);
					bundle.putString("coupon_use", "");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("backactivity", "productdetail");
					it.putExtras(bundle);
					it.setClass(activity, CaptureActivity.class);			
					activity.startActivityForResult(it, 0);
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}				
			}
			catch(Exception e){
				
			}
		}
		else
		{
			// Network failure takes priority, then server error, then the server-supplied
			// otherError text, then a generic unexpected-error message.
			if(activity.isNetError)
			{
				Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
			}
			else if (activity.isServerError)
			{
				Utils.GetToastView(activity, "服务器访问错误!");
			}
			else if (activity.otherError != null)
			{
				Utils.GetToastView(activity, activity.otherError);
			}
			else
			{
				Utils.GetToastView(activity, "程序发生意外!");
			}
		}
	}
}
