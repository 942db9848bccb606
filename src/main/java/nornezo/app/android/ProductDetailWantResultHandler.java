/*
 * Main-thread handler for the result of a want request from ProductDetail. It always closes the
 * page's progress dialog first. On success it forwards the returned JSON to Want and finishes the
 * page; on failure it picks a toast from the error flags in the message.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ProductDetailWantResultHandler extends Handler {
	final ProductDetail detail;
	ProductDetailWantResultHandler(ProductDetail detail) {
		this.detail = detail;
	}
	@Override
	public void handleMessage(Message msg) {
		// The null check covers a result that arrives when no progress dialog was created.
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendwantSuccess")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("wantjson", msg.getData()
					.getString("wantjson"));
			// The target screen receives detail.backTarget as its "type" extra.
			bundle.putString("type", detail.backTarget);
			intent.putExtras(bundle);
			intent.setClass(detail, Want.class);
			detail.startActivity(intent);
			detail.finish();
			detail.overridePendingTransition(
					R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			// isNetError is checked before isServerError. A message with neither flag, including
			// an empty bundle, gets the generic toast.
			if (msg.getData().getBoolean("isNetError")) {
				Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
			} else if (msg.getData().getBoolean(
					"isServerError")) {
				Utils.GetToastView(detail, "服务器访问错误!");
			} else {
				Utils.GetToastView(detail, "程序发生意外");
			}
		}
	}
}
