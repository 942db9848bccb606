/*
 * Handles the plan-condition result for PregnancyProduct. It records the error flags and
 * Othererror on the page and dismisses the progress dialog. On success it parses paramsJson to
 * choose the next screen: DynamicInsurance with the plan, policy and date details, or
 * CaptureActivity for taking pictures. Both paths finish the product page. Failures show a toast
 * chosen by priority.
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

/**
 * 投保条件查询结果的处理
 */
class SubmitResultHandler extends Handler {
	
	final PregnancyProduct product;
	
	SubmitResultHandler(PregnancyProduct product) {
		this.product = product;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		product.netError = msg.getData().getBoolean("isNetError");
		product.serverError = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		product.otherError = msg.getData().getString("Othererror");
		
		if (product.progressDialog != null) {
			product.progressDialog.dismiss();
		}
		if (sendSuccess) {
			//友盟自定义事件统计
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("LeadInsureBox_Show", product.productName);
			// The event is logged before any parsing, so it fires even when the JSON below turns
			// out to be malformed.
			Utils.onEvent(product.getApplicationContext(), "LeadInsureBox_Show", map, 1L);
			
			Intent intent;
			Bundle bundle;
			try {
				// Remark is itself a JSON string, so it is parsed twice: paramsJson gives the
				// Remark text, which gives jsonPackage with maxclaimcount, img1 and inputpictures.
				JSONObject res = new JSONObject(msg.getData().getString("paramsJson"));
				JSONObject jsonPackage = new JSONObject(res.getString("Remark"));
				// getString throws when a key is missing, and the catch below takes no action, so
				// such a reply leaves the user on this page with the progress dialog already
				// closed.
				String maxclaimcount = jsonPackage.getString("maxclaimcount");
				String img1 = jsonPackage.getString("img1");
				
				String inputpictures = jsonPackage.getString("inputpictures");
				// An inputpictures value of "", "0" or "2" skips the photo step; any other value,
				// such as "1", goes to the capture screen.
				if (inputpictures.equals("") || inputpictures.equals("0") || inputpictures.equals("2")) {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putString("showtype", "2");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("plancode", product.planCode);
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					bundle.putString("coupon_use", "");
					bundle.putString("maxclaimcount", maxclaimcount);
					bundle.putString("img1", img1);
					bundle.putString("yunqilePolicynum", product.policyNum);
					bundle.putString("startDate", product.startDate);
					bundle.putString("endDate", product.endDate);
					intent.putExtras(bundle);
					intent.setClass(product, DynamicInsurance.class);
					product.startActivityForResult(intent, 0);
					product.finish();
					product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
					
					//友盟自定义事件统计
					HashMap<String, String> map1 = new HashMap<String, String>();
					map1.put("InsureRightNow_Click", product.productName);
					Utils.onEvent(product.getApplicationContext(), "InsureRightNow_Click", map1, 1L);
				}
				else {
					//是否需要拍照
					intent = new Intent();
					bundle = new Bundle();
					bundle.putInt("type", 1);
			    	bundle.putString("showtype", "2");
					bundle.putString("plancode", product.planCode);
					bundle.putString("coupon_use", "");
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("backactivity", "productdetail");
					intent.putExtras(bundle);
					intent.setClass(product, CaptureActivity.class);
					product.startActivityForResult(intent, 0);
					product.finish();
					product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			} catch (Exception e) {
				
			}
		}
		else {
			// Priority is network error, server error, the server's own text, then a generic
			// message.
			if (product.netError) {
				//连接失败
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			else if (product.serverError) {
				//服务器访问错误
				Utils.GetToastView(product, "服务器访问错误!");
			}
			else if (product.otherError != null) {
				Utils.GetToastView(product, product.otherError);
			}
			else {
				//程序发生意外
				Utils.GetToastView(product, "程序发生意外!");
			}
		}
	}
}
