/*
 * Fetches the sub-plan list and policy number for the local member and the activity's policyNum,
 * and posts a Message to PregnancySelect.resultHandler. The bundle carries isNetError or
 * isServerError for the two sentinel replies, sendSuccess with the full paramsJson when Status is
 * true, Othererror with the server's Message otherwise, and no keys when anything throws.
 * PregnancySelectResultHandler reads these same keys, so renaming one here changes which branch it
 * takes.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

//获取Yunqile子计划列表和保单号
class SubPlanPolicyFetcher implements Runnable {
	final PregnancySelect activity;

	SubPlanPolicyFetcher(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void run() {
		try {
			MemberInfo mInfo = new Utils().GetLocalMemberInfo(this.activity
					.getApplicationContext());// 获取当前用户信息
			String memberId = mInfo.memberId;
			// Only the value returned by Utils.JM is sent to the service, not the raw member id.
			String memberid = Utils.JM(memberId);
			WebServiceClient wbc = new WebServiceClient(
					this.activity.getApplicationContext());
			// 获取完毕即可进行页面解析及相应处理
			String paramsJson = wbc.GetYunqileSubPlanAndPolicy(memberid,this.activity.policyNum);
			
			// 返回异常
			if (paramsJson.equals("neterror")) {
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isNetError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.resultHandler.sendMessage(msg);
				return;

			}
			
			if (paramsJson.equals("servererror")) {
				// 访问服务器发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putBoolean("isServerError", true);// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.resultHandler.sendMessage(msg);
				return;
			}
			// Parsing happens only after both sentinel checks, since those words are not JSON.
			JSONObject obj = new JSONObject(paramsJson);
			if (obj.getString("Status").equals("true")) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("paramsJson", paramsJson);
				bundle.putBoolean("sendSuccess", true);
				msg.setData(bundle);
				this.activity.resultHandler.sendMessage(msg);
			} else {
				// 访问服务器过程发生错误
				Message msg = new Message();// 初始化Message
				Bundle bundle = new Bundle();// 初始化bundle
				bundle.putString("Othererror", obj.getString("Message"));// 放置错误信息标识
				msg.setData(bundle);// 装载bundle
				this.activity.resultHandler.sendMessage(msg);
				return;

			}
		} catch (Exception e) {
			// An empty bundle reads as no success and no error flags, which the result handler
			// turns into its generic toast.
			Message msg = new Message();// 初始化Message
			Bundle bundle = new Bundle();// 初始化bundle
			msg.setData(bundle);// 装载bundle

			this.activity.resultHandler.sendMessage(msg);
		}

	}
}
