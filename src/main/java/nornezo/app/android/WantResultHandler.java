/*
 * Handles the reply to a want request for PregnancyProduct. It always dismisses the progress
 * dialog. On sendwantSuccess it opens Want with the returned wantjson and the page's wantType and
 * finishes the page. Otherwise it shows a toast for a network error, a server error or any other
 * failure, checked in that order.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class WantResultHandler extends Handler {
	
	final PregnancyProduct product;
	
	WantResultHandler(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		//关闭加载进度条
		if (product.progressDialog != null) {
			product.progressDialog.dismiss();
		}

		if (msg.getData().getBoolean("sendwantSuccess")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("wantjson", msg.getData().getString("wantjson"));
			bundle.putString("type", product.wantType);
			intent.putExtras(bundle);
			intent.setClass(product, Want.class);
			product.startActivity(intent);
			// Because the page finishes here, going back from Want does not return to this product
			// page.
			product.finish();
			product.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
		else {
			if (msg.getData().getBoolean("isNetError")) {
				//连接失败
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			else if (msg.getData().getBoolean("isServerError")) {
				//服务器访问错误
				Utils.GetToastView(product, "服务器访问错误!");
			}
			else {
				//程序发生意外
				Utils.GetToastView(product, "程序发生意外");
			}
		}
	}	
}
