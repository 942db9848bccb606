/*
 * Requests a coupon code for the locally stored member from the web service and reports the result
 * to the PregnancyProduct activity's refreshHandler as a Message bundle. The bundle's keys carry
 * the outcome: isNetError, isServerError, sendSuccess with cardNo, Othererror with the raw
 * response, or no keys at all when an exception is thrown. The receiver can only tell the cases
 * apart by which keys are present.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CouponCodeFetcher implements Runnable {
	final PregnancyProduct activity;

	CouponCodeFetcher(PregnancyProduct productdetail) {
		this.activity = productdetail;
	}

	@Override
	public void run() {
		try {
			MemberInfo mInfo = new Utils().GetLocalMemberInfo(this.activity
					.getApplicationContext());// 获取当前用户信息
			String memberId = mInfo.memberId;
			WebServiceClient wbc = new WebServiceClient(
					this.activity.getApplicationContext());
			// 获取完毕即可进行页面解析及相应处理
			String paramsJson = wbc.GetCouponCode(
					this.activity.imageUrl, Utils.JM(memberId));
			
			// 返回异常
			if (paramsJson.equals("neterror")) {
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isNetError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.refreshHandler.sendMessage(msg);
				return;

			}
			
			if (paramsJson.equals("servererror")) {
				// 访问服务器发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isServerError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.refreshHandler.sendMessage(msg);
				return;
			}
			// A non-JSON body or a missing Status key throws here and falls into the catch, which
			// sends a bundle with no keys set.
			JSONObject obj = new JSONObject(paramsJson);
			if (obj.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("sendSuccess", true);
				// On success, the response's Message field is forwarded as the card number.
				bundle.putString("cardNo", obj.getString("Message"));
				msg.setData(bundle);
				this.activity.refreshHandler.sendMessage(msg);
			} else {
				// 访问服务器过程发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				// Unlike the success path, a failure forwards the whole response text rather than
				// just its Message field.
				bundle.putString("Othererror", paramsJson);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.refreshHandler.sendMessage(msg);
				return;

			}
		} catch (Exception e) {
			Message msg = new Message();// 初始化Message
			Bundle bundle = new Bundle();// 初始化bundle
			msg.setData(bundle);// 装载bundle

			this.activity.refreshHandler.sendMessage(msg);
		}

	}
}
