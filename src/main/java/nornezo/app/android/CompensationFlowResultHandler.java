/*
 * Receives the plan-rule reply that PlanCodeConditionTask posts, using the bundle keys that task
 * writes, and closes both dialogs before routing the user. On success it parses the reply's Remark
 * field as a nested JSON string, then picks the next screen by plan code and picture count. On
 * failure it shows one toast, chosen in a fixed order: network error, then server error, then the
 * server's own message, then a generic fallback.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * 根据投保规则跳转到对应的投保页面
 */
class CompensationFlowResultHandler extends Handler {
	final Compensation activity;
	CompensationFlowResultHandler(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void handleMessage(Message msg) {
		
		// isDataReady takes the isNetError flag and isNetworkReady takes the isServerError flag,
		// and the error branches below read them in that sense. A missing key yields false.
		activity.isDataReady = msg.getData().getBoolean("isNetError");
		
		activity.isNetworkReady = msg.getData().getBoolean("isServerError");
		
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");

		// Reassigned on every message, so a reply without Othererror resets it to null.
		activity.pendingTitle = msg.getData().getString("Othererror");
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
		}
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		
		if(sendSuccess){
			try {
				JSONObject paramsJsob = new JSONObject(msg.getData().getString("paramsJson"));
				String remarkJson = paramsJsob.getString("Remark");
				JSONObject remarkJsob = new JSONObject(remarkJson);
				// Parsed before any plan check, so TB04 and YG0000002 replies also need
				// Remark.inputpictures. A missing key or a null plan code throws into the catch
				// and shows the validation toast.
				String pictures=remarkJsob.getString("inputpictures");
				// Plan code TB04 goes to Tips with showtype 17 and the raw reply.
				if(activity.selectedPlanCode.equals("TB04")){
					Intent tipsIntent = new Intent();
					Bundle triangle = new Bundle();
					triangle.putString("showtype", "17");
					triangle.putString("plancode", activity.selectedPlanCode);
					triangle.putString("coupon_use", activity.couponUse);
					triangle.putString("paramsJson", msg.getData().getString("paramsJson"));
					tipsIntent.putExtras(triangle);
					tipsIntent.setClass(activity, Tips.class);
					activity.startActivity(tipsIntent); 
				}else if(activity.selectedPlanCode.equals("YG0000002")){
					Intent webActivity = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", "url");
					bundle.putString("backactivity", "instonyclaim");
					webActivity.putExtras(bundle);
					webActivity.setClass(activity, WebInsurance.class);
					activity.startActivity(webActivity); 
				}else if(!pictures.equals("") && !pictures.equals("0")){
					Intent bclass = new Intent();  
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putString("showtype","1");
					bundle.putString("plancode",  activity.selectedPlanCode);
					bundle.putString("coupon_use",  activity.couponUse);
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("backactivity",  "finish");
					bclass.putExtras(bundle); 
					bclass.setClass(activity, CaptureActivity.class);
					activity.startActivityForResult(bclass, 0);			
				}else{
					Intent bclass = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("showtype", "5");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("plancode", activity.selectedPlanCode);
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					bundle.putString("coupon_use", activity.couponUse);
					bclass.putExtras(bundle); 
					bclass.setClass(activity, DynamicInsurance.class);
					activity.startActivityForResult(bclass, 0);			
				}
			}catch(Exception e){
				if(activity.loadingDialog != null){
					activity.loadingDialog.dismiss();
				}
				Utils.GetToastView(activity, "数据校验失败!");
			}
		}else if(activity.isDataReady){
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		}else if(activity.isNetworkReady){
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			Utils.GetToastView(activity, "连接服务器超时!");
		}else if(activity.pendingTitle != null){
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			Utils.GetToastView(activity, activity.pendingTitle);
		}else{
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			Utils.GetToastView(activity, "程序发生意外!");
		}
	}
};
