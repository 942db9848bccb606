/*
 * Handles the coupon-send result that CouponSendTask posts, using the bundle keys that task
 * writes, and every branch dismisses the progress dialog. Success also logs a usage event with the
 * chosen product name and opens an alert whose buttons lead to InstonyClaim or to a plan-rule
 * fetch. Each failure shows a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

/**
 * 领券结果
 */
class CouponSendResultHandler extends Handler {
	final Compensation activity;
	CouponSendResultHandler(Compensation compensation){
		activity = compensation;
	}

	@Override
	public void handleMessage(Message msg) { 
		// Checked in order: success, network error, server error, server message, no plan
		// selected, then the generic fallback. CouponSendTask sets only one of these keys per
		// message.
		if(msg.getData().getBoolean("sendcheckSuccess")){
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			
			HashMap<String,String> map = new HashMap<String,String>();
			// selectedProductName holds the product name last picked in PlanSelectionListener.
			map.put("48_GiveQuanCard_UserCount", activity.selectedProductName);
			
			// Counts one use of the event; the map is keyed by the same event name.
			Utils.onEvent(activity.getApplicationContext(), "48_GiveQuanCard_UserCount", map, 1L);
			AlertBuilder builder = new AlertBuilder(activity);
			builder.setMessage("恭喜你,领取成功！\n马上投保之后,才可以申请补偿~")
					.setNegativeButton("", new CouponSendSuccessNegativeListener(this))
					.setPositiveButton("马上投保", new CouponSendSuccessPositiveListener(this));
			activity.alertHelper = builder.create();
			activity.alertHelper.show();
		}else if(msg.getData().getBoolean("isNetError")){
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		}else if(msg.getData().getBoolean("isServerError")){
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			Utils.GetToastView(activity, "服务器访问错误!");
		}else if(msg.getData().getString("Othererror") != null){
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			String Message =  msg.getData().getString("Othererror");
			Utils.GetToastView(activity, Message);
		}else if(msg.getData().getBoolean("errorMessage")){
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			Utils.GetToastView(activity, "请选择一个保险！");
		}else{
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
			Utils.GetToastView(activity, "程序发生意外");
		}
	}
};
