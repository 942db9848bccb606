/*
 * Handles the result message of a claim-check request for the ProductDetail screen, on the thread
 * that owns this Handler. It copies the error flags and error text from the message Bundle into
 * fields of the shared ProductDetail and dismisses its progress dialog. It then either moves on to
 * the next screen or shows a toast. On success, the Remark object inside paramsJson decides
 * whether the next screen is DynamicInsurance or CaptureActivity; both routes start that activity
 * and finish ProductDetail.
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

class ClaimCheckHandler extends Handler {
	final ProductDetail detail;
	ClaimCheckHandler(ProductDetail detail) {
		this.detail = detail;
	}
	@Override
	public void handleMessage(Message msg) {
		// The message flags are stored on detail (isNetError in isLoading, isServerError in
		// isCountingDown) and the failure branch below reads them back from there; a missing key
		// gives false.
		detail.isLoading = msg.getData().getBoolean("isNetError");
		detail.isCountingDown = msg.getData().getBoolean("isServerError");
		boolean EValue = msg.getData().getBoolean("sendSuccess");
		// remark is null when the message carries no Othererror string, and that selects the
		// generic toast in the failure branch.
		detail.remark = msg.getData().getString("Othererror");
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		if (EValue) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("LeadInsureBox_Show", detail.productName);
			Utils.onEvent(detail.getApplicationContext(),
					"LeadInsureBox_Show", map, 1);
			try {
				// paramsJson must hold a Remark field that is itself a JSON string; if parsing or
				// any of the three lookups fails, the exception is caught below and no screen is
				// opened.
				JSONObject json = new JSONObject(msg.getData().getString("paramsJson"));
				JSONObject remark = new JSONObject(json.getString("Remark"));
				String maxclaimcount = remark.getString("maxclaimcount");
				String img1 = remark.getString("img1");
				String inputpictures =remark.getString("inputpictures");
				// An inputpictures value of empty, 0 or 2 goes to DynamicInsurance; any other
				// value, for example 1, goes to the capture screen instead.
				if (inputpictures.equals("")||inputpictures.equals("0")||inputpictures.equals("2")) {	
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// showtype is 2 when saleStatus is 1 or 3 or productType is 100 or 600,
					// otherwise 4; for example saleStatus 2 with productType 200 gives 4.
					if (detail.saleStatus.equals("1") || detail.saleStatus.equals("3") ||detail.productType.equals("100")||detail.productType.equals("600")) {
						bundle.putString("showtype", "2");
					}else {
						bundle.putString("showtype", "4");
					}
					bundle.putString("back", "main");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("plancode", detail.planCode);
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					// Plan INS000100 gets an empty coupon_use; every other plan passes
					// detail.defaultText.
					if (detail.planCode.equals("INS000100")) {
						bundle.putString("coupon_use", "");
					}else {
						bundle.putString("coupon_use", detail.defaultText);
					}
					bundle.putString("maxclaimcount", maxclaimcount);
					bundle.putString("img1", img1);
					intent.putExtras(bundle);
					intent.setClass(detail, DynamicInsurance.class);
					detail.startActivityForResult(intent, 0);
					detail.finish();	
					detail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
				}else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putString("showtype", "2");
					bundle.putString("plancode", detail.planCode);
					bundle.putString("coupon_use", "");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("backactivity", "productdetail");
					intent.putExtras(bundle);
					intent.setClass(detail,CaptureActivity.class);
					detail.startActivityForResult(intent, 0);
					detail.finish();
					detail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
				}
			} catch (Exception e) {
			}	
		}else {
			// Failures are reported in priority order: network error, then server error, then the
			// server's own text, then a generic message.
			if (detail.isLoading) {
				Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
			}else if (detail.isCountingDown) {
				Utils.GetToastView(detail, "服务器访问错误!");
			}else if (detail.remark!=null) {
				Utils.GetToastView(detail, detail.remark);
			}else {
				Utils.GetToastView(detail, "程序发生意外!");
			}
		}
	}
}
