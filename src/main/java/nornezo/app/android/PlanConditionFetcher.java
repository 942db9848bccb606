/*
 * Fetches the terms for one plan code from the web service and reports the result to the
 * PregnancyProduct activity's shareHandler as a Message. The bundle's keys tell the receiver the
 * outcome: isNetError, isServerError, sendSuccess with the full paramsJson, Othererror with the
 * server's Message text, or an empty bundle when anything throws. As a Thread subclass it can be
 * started directly, and the plan code is fixed at construction.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class PlanConditionFetcher extends Thread implements Runnable {
	final PregnancyProduct activity;

	// 声明计划条款变量
	private String planCode;

	public PlanConditionFetcher(PregnancyProduct baoxianbuyactivity,
			String plancode) {
		this.activity = baoxianbuyactivity;
		this.planCode = plancode;

	}

	@Override
	public void run() {
		try {

			WebServiceClient wbc = new WebServiceClient(
					this.activity.getApplicationContext());
			// 获取plancode计划条款
			String paramsJson = wbc.GetPlanCodeCondition(this.planCode);
			// 返回异常
			if (paramsJson.equals("neterror")) {
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isNetError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.shareHandler.sendMessage(msg);
				return;

			}
			if (paramsJson.equals("servererror")) {
				// 访问服务器发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isServerError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.shareHandler.sendMessage(msg);
				return;
			}
			JSONObject obj = new JSONObject(paramsJson);
			if (obj.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("paramsJson", paramsJson);
				// The whole response is forwarded rather than parsed fields, so the receiver
				// parses it again.
				bundle.putBoolean("sendSuccess", true);
				msg.setData(bundle);
				this.activity.shareHandler.sendMessage(msg);
			} else {
				// 访问服务器过程发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				// A failure response without a Message key throws here and is reported as the
				// empty bundle instead.
				bundle.putString("Othererror", obj.getString("Message"));// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.shareHandler.sendMessage(msg);
				return;

			}
		} catch (Exception e) {
			Message msg = new Message();// 初始化Message
			Bundle bundle = new Bundle();// 初始化bundle
			msg.setData(bundle);// 装载bundle
			this.activity.shareHandler.sendMessage(msg);

		}

	}
}
