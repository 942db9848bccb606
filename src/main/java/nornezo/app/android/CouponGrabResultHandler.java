/*
 * Handles a coupon-grab result and dismisses the progress dialog first. On success it shows an
 * alert whose buttons lead either to InstonyClaim or to a plan-rule fetch; otherwise it reports
 * the failure. Failures are checked in order: network, server, server message, then a generic
 * toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

/**
 * 抢券结果 
 */
class CouponGrabResultHandler extends Handler {
	final Compensation activity;
	CouponGrabResultHandler(Compensation compensation){
		activity = compensation;
	}
	@Override
	public void handleMessage(Message msg) { 
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		
		if(msg.getData().getBoolean("sendSuccess")){
			// Saved on the activity before the alert opens, so the card number outlives this
			// message.
			activity.pendingMessage = msg.getData().getString("cardNo");
			AlertBuilder builder = new AlertBuilder(activity);
			builder.setMessage("恭喜您，抢购成功！\n马上投保之后，才可以申请补偿~")
					.setNegativeButton("", new CouponGrabSuccessNegativeListener(this))
					.setPositiveButton("马上投保", new CouponGrabSuccessPositiveListener(this));
			activity.alertHelper = builder.create();
			activity.alertHelper.show();
		}else if(msg.getData().getBoolean("isNetError")){
			Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
		}else if(msg.getData().getBoolean("isServerError")){
			Utils.GetToastView(activity, "服务器访问错误!");
		}else if(msg.getData().getString("Othererror") != null){
			AlertBuilder builder = new AlertBuilder(activity);
			builder.setMessage(msg.getData().getString("Othererror"))
					.setNegativeButton("", new CouponGrabErrorNegativeListener(this))
					.setPositiveButton("确定", new CouponGrabErrorPositiveListener(this));
			activity.alertHelper = builder.create();
			activity.alertHelper.show();
		}else{
			Utils.GetToastView(activity, "程序发生意外");
		}
	}
	
};
