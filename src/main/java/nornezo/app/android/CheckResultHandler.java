/*
 * Handles the result of a check request for PregnancyProduct; the Bundle keys sendcheckSuccess,
 * isNetError, isServerError and Othererror choose one branch. On success a priced product goes to
 * PaymentPlatform with its name, plan code and price, and the page finishes, while a free product
 * starts a CouponCodeFetcher on a new thread. The failure branches dismiss the progress dialog and
 * show a toast, except Othererror, whose text is forwarded to RobSuccess.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class CheckResultHandler extends Handler {
	
	final PregnancyProduct product;
	
	CheckResultHandler(PregnancyProduct product) {
		this.product = product;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("sendcheckSuccess")) {
			// product.price must be a numeric string because it is parsed here on every success;
			// "0" or any value not above zero takes the free, coupon path.
			if (Double.parseDouble(product.price) > 0) {
				//如果进度框存在，则消除
				if (null != product.progressDialog) {
					product.progressDialog.dismiss();
				}

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "3");
				bundle.putString("productname", product.productName);
				bundle.putString("orderJson", "");
				bundle.putString("plancode", product.planCode);
				bundle.putString("price", product.price);
				intent.putExtras(bundle);
				intent.setClass(product, PaymentPlatform.class);
				product.startActivity(intent);
				// finish() takes the product page off the back stack, so leaving the payment page
				// does not return here; the slide animation must follow startActivity/finish to
				// apply to this switch.
				product.finish();
				product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);					
				
				//友盟自定义事件统计
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Insurance_Pay_Success", product.productName);
				Utils.onEvent(product.getApplicationContext(), "Insurance_Pay_Success", map, 1L);
			}
			else {
				// On the free path the progress dialog is not dismissed here, and the coupon fetch
				// runs off the main thread.
				new Thread(new CouponCodeFetcher(product)).start();
			}
		}
		else {
			// Flags are tested in order, so a network error wins over a server error, and
			// Othererror is read only when neither flag is set.
			if (msg.getData().getBoolean("isNetError")) {
				//如果进度框存在，则消除
				if (null != product.progressDialog) {
					product.progressDialog.dismiss();
				}
				
				//连接失败
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			else if (msg.getData().getBoolean("isServerError")) {
				//如果进度框存在，则消除
				if (null != product.progressDialog) {
					product.progressDialog.dismiss();
				}
				
				//服务器访问错误
				Utils.GetToastView(product, "服务器访问错误!");
			}
			else if (msg.getData().getString("Othererror") != null) {
				//如果进度框存在，则消除
				if (null != product.progressDialog) {
					product.progressDialog.dismiss();
				}
				
				//跳转抢购结果界面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The Othererror text is passed on unchanged as checkjson, so RobSuccess receives
				// whatever the sender put under that key.
				bundle.putString("checkjson", msg.getData().getString("Othererror"));
				intent.putExtras(bundle);
				intent.setClass(product, RobSuccess.class);
				product.startActivity(intent);
				product.finish();
				product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			}
			else {
				//如果进度框存在，则消除
				if (null != product.progressDialog) {
					product.progressDialog.dismiss();
				}
				
				//程序发生意外
				Utils.GetToastView(product, "程序发生意外");
			}
		}
	}
}
