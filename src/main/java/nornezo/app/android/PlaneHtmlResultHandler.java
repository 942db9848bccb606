/*
 * Receives the single message from PlanCodeQueryThread on this Handler's Looper thread and turns
 * it into a screen change or a toast. It copies the error flags into PlaneHtml fields and
 * dismisses the progress dialog. On sendSuccess it reads Remark.inputpictures from the reply to
 * choose the next activity. Otherwise it picks a toast by priority: network error, server error,
 * the server's message, then a generic one.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PlaneHtmlResultHandler extends Handler {

	private final PlaneHtml html;

	PlaneHtmlResultHandler(PlaneHtml html) {
		this.html=html;
	}

	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as false or null. An empty Bundle therefore clears all three fields
		// and ends at the final generic toast.
		html.netError = msg.getData().getBoolean("isNetError");
		html.serverError = msg.getData().getBoolean("isServerError");
		boolean toDynamic = msg.getData().getBoolean("sendSuccess");
		html.otherError = msg.getData().getString("Othererror");
		if (html.progressDialog != null) {
			html.progressDialog.dismiss();
		}
		if (toDynamic) {

			try {



				JSONObject json = new JSONObject(msg
						.getData().getString("paramsJson"));

				// Remark is a JSON string nested in the reply and is parsed a second time. A
				// missing key or bad text throws and ends in the catch below.
				String Remark = json.getString("Remark");

				JSONObject Remarkjson = new JSONObject(
						Remark);

				String inputpictures = Remarkjson.getString("inputpictures"); // 证件是否是上传图片识别

				// Plan TB04 goes to Tips with showtype "17" whatever inputpictures holds.
				if (html.planCode
						.equals("TB04")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("showtype", "17");
					bundle.putString("plancode", html.planCode);
					bundle.putString("coupon_use", html.couponUse);
					bundle.putString("paramsJson", msg
							.getData().getString("paramsJson"));
					intent.putExtras(bundle);
					intent.setClass(html, nornezo.app.android.Tips.class);
					html.startActivity(intent);
					html.finish();
					html.overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);

				} else {

					// Any value other than empty or "0" opens CaptureActivity with type 1.
					// Otherwise capture is skipped and DynamicInsurance opens with empty
					// memberJson and scanresult.
					if (!inputpictures.equals("")
							&& !inputpictures.equals("0")) {

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("type",
								1);
						bundle.putString("showtype",
								"1");
						bundle.putString("plancode",
								html.planCode);
						bundle.putString("coupon_use",
								html.couponUse);
						bundle.putString("paramsJson",
								msg.getData()
										.getString("paramsJson"));
						intent.putExtras(bundle);
						intent.setClass(
								html,
								CaptureActivity.class);
						html.startActivityForResult(
								intent, 0);
						html.finish();
						html.overridePendingTransition(
								R.anim.in_from_right_normal,
								R.anim.out_to_left_normal);
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString(
								"showtype", "1");
						bundle.putString(
								"paramsJson",
								msg.getData()
										.getString("paramsJson"));
						bundle.putString(
								"plancode",
								html.planCode);
						bundle.putString(
								"memberJson", "");
						bundle.putString(
								"scanresult", "");
						bundle.putString(
								"coupon_use",
								html.couponUse);
						intent.putExtras(bundle);
						intent.setClass(
								html,
								DynamicInsurance.class);
						html.startActivityForResult(
								intent, 0);
						html.finish();
						html.overridePendingTransition(
								R.anim.in_from_right_normal,
								R.anim.out_to_left_normal);
					}
				}
			} catch (Exception e) {
				// Any exception from parsing or from starting the next screen ends in this single
				// failure toast.
				Utils.GetToastView(html, "数据校验失败!");
			}

		} else {
			// The checks run in this order, so when several flags are set only the first matching
			// message is shown.
			if (html.netError) {
				Utils.GetToastView(html, "连接失败:请检查您的网络连接!");

			} else if (html.serverError) {

				Utils.GetToastView(html, "服务器访问错误!");

			} else if (html.otherError != null) {
				Utils.GetToastView(html, html.otherError);

			} else {
				Utils.GetToastView(html, "程序发生意外!");

			}
		}
	}

}
