/*
 * Handles result messages carrying the keys that SubPlanPolicyFetcher sends, and updates
 * PregnancySelect. It records the error fields on the activity and dismisses any progress dialog.
 * On success it parses the nested JSON: the two timestamps give pregnantDays, the first policy
 * gives the policy number, and each plan entry is appended to options. It then signals
 * stageButtonHandler and logs an analytics event. On failure it shows one toast, checking network
 * error, server error, server message and then a generic fallback, in that order.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.BannerInfo;
import nornezo.android.utils.Utils;

class PregnancySelectResultHandler extends Handler {
	final PregnancySelect activity;

	PregnancySelectResultHandler(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void handleMessage(Message msg) {
		// The error fields are overwritten on every message, so flags from an earlier attempt are
		// cleared; a missing key reads as false or null.
		this.activity.netError = msg.getData().getBoolean("isNetError");
		this.activity.serverError = msg.getData().getBoolean("isServerError");
		boolean sendStatus = msg.getData().getBoolean("sendSuccess");
		this.activity.otherError = msg.getData().getString("Othererror");
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}

		if (sendStatus) {

			try {

				// The reply is nested: the outer object's Message field is itself JSON text and is
				// parsed a second time.
				JSONObject obj = new JSONObject(msg.getData().getString(
						"paramsJson"));
				JSONObject json = new JSONObject(obj.getString("Message"));
				this.activity.systemTime = json.getString("systemTime");
				this.activity.pregnantTime = json.getString("pregnantTime");
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Both times must match yyyy-MM-dd HH:mm:ss exactly. If parsing fails, the catch
				// shows a toast and stageHandler is not signalled, though
				// systemTime and pregnantTime are already set.
				Date date1 = formatter.parse(this.activity.pregnantTime);
				Date date2 = formatter.parse(this.activity.systemTime);
				// pregnantDays comes from the pregnancy time and the server's system time, not
				// from the device clock.
				this.activity.pregnantDays = PregnancySelect.daysBetween(date1, date2);
				int days = this.activity.pregnantDays;
				// 解析保单
				JSONArray arr_policy = new JSONArray(json.getString("policy"));
				// Only the first policy is used. An empty policy array throws into the same
				// catch.
				JSONObject json_policy = arr_policy.getJSONObject(0);
				this.activity.yunqilePolicyNum = json_policy.getString("policynum");
				// 解析计划单
				JSONArray arr_plan = new JSONArray(json.getString("plan"));
				int count = arr_plan.length();
				// Each plan overwrites planCode, img1 and openUrl, so after the loop those fields
				// hold the last plan; options is appended to without clearing, so a second
				// successful load adds the plans again.
				for (int i = 0; i < count; i++) {
					JSONObject json_plan = arr_plan.getJSONObject(i);
					this.activity.planCode = json_plan.getString("plancode");
					this.activity.img1 = json_plan.getString("img1");
					this.activity.openUrl = json_plan.getString("openurl");
					this.activity.options.add(new BannerInfo("", "",
							this.activity.planCode, this.activity.img1,
							this.activity.openUrl));
				}
				// The stage handler is signalled only after pregnantDays is set, because it reads
				// that value.
				this.activity.stageButtonHandler.sendEmptyMessage(0);
				// 统计生成赔伴乐凭证数
				HashMap<String, String> eventkeyvalue_yes = new HashMap<String, String>(); 
				eventkeyvalue_yes.put("PeibanleCertificate_count", "\u751f\u6210\u8d54\u4f34\u4e50\u51ed\u8bc1\u6570");  
				Utils.onEvent(this.activity.getApplicationContext(), "PeibanleCertificate_count", eventkeyvalue_yes,1L);
				return;

			} catch (Exception e) {
				Utils.GetToastView(activity, "程序发生意外!");

			}
		} else if (this.activity.netError) {
			// 连接失败
			Utils.GetToastView(activity,
					"连接失败:请检查您的网络连接!");

		} else if (this.activity.serverError) {
			Utils.GetToastView(activity, "服务器访问错误!");
		} else if (this.activity.otherError != null) {
			// Literal backslash-n sequences in the server text are removed before it is shown.
			this.activity.otherError = this.activity.otherError.replace("\\n", "");
			Utils.GetToastView(activity, this.activity.otherError);

		} else {
			Utils.GetToastView(activity,
					"程序发生意外!");
		}

	}
}
