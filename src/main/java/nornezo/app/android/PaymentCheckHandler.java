/*
 * Handles the result of a payment check for ProductDetail. On success with a price above zero, it
 * dismisses the progress dialog, moves to PaymentPlatform and reports an Insurance_Pay_Success
 * event. A price of zero or below instead starts a CouponCodeRunnable on a new thread and leaves
 * the progress dialog open. On failure it dismisses the dialog and shows a toast, except when the
 * server returned Othererror text, which is handed to RobSuccess as checkjson.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class PaymentCheckHandler extends Handler {
	final ProductDetail detail;
	PaymentCheckHandler(ProductDetail detail) {
		this.detail = detail;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("sendcheckSuccess")) {
			// detail.price must be a parseable number, since a non-numeric string throws
			// NumberFormatException here; for example "0.00" takes the coupon branch.
			if (Double.parseDouble(detail.price)>0) {
				if (detail.progressDialog != null) {
					detail.progressDialog.dismiss();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "3");
				bundle.putString("productname",detail.productName);
				bundle.putString("orderJson", "");
				bundle.putString("plancode", detail.planCode);
				bundle.putString("price", detail.price);
				intent.putExtras(bundle);
				intent.setClass(detail, PaymentPlatform.class);
				detail.startActivity(intent);
				detail.finish();
				detail.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
				// The event is reported after finish(), which only schedules teardown, so detail's
				// application context is still usable here.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Insurance_Pay_Success", detail.productName);
				Utils.onEvent(detail.getApplicationContext(),
						"Insurance_Pay_Success", map, 1);
			}else {
				new Thread(new CouponCodeRunnable(detail))
				.start();
			}
		}else {
			if (msg.getData().getBoolean("isNetError")) {
				if (detail.progressDialog != null) {
					detail.progressDialog.dismiss();
				}
				Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
			}else if (msg.getData().getBoolean("isServerError")) {
				if (detail.progressDialog != null) {
					detail.progressDialog.dismiss();
				}
				Utils.GetToastView(detail, "服务器访问错误!");				
			}else if (msg.getData().getString("Othererror")!=null) {
				if (detail.progressDialog != null) {
					detail.progressDialog.dismiss();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("checkjson",msg.getData().getString("Othererror"));
				intent.putExtras(bundle);
				intent.setClass(detail, RobSuccess.class);
				detail.startActivity(intent);		
				detail.finish();
				detail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			}else {
				if (detail.progressDialog != null) {
					detail.progressDialog.dismiss();
				}
				Utils.GetToastView(detail, "程序发生意外");
			}
		}
	}
}
