/*
 * Reports the outcome of a claim-list request on the UI thread. It shows a toast only when the
 * request failed; on success it does nothing beyond closing the progress dialog.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ClaimListHandler extends Handler {
	final ClaimProduct product;

	ClaimListHandler(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		// The network-error, server-error and no-more-data flags and the error text are stored in
		// the ClaimProduct fields hasLoaded, isSharing, isLoggedIn and sellerName, and the toast
		// chain below reads them back.
		product.hasLoaded = msg.getData().getBoolean("isNetError");
		product.isSharing = msg.getData().getBoolean("isServerError");
		product.isLoggedIn = msg.getData().getBoolean("noMoreData");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		product.sellerName = msg.getData().getString("Othererror");

		if (product.progressDialog != null) {
			product.progressDialog.dismiss();
		}

		if (!sendSuccess) {
			// The order picks the message: network failure, then server timeout, then no more
			// data, then server text, then a generic error.
			if (product.hasLoaded) {
				Utils.GetToastView(product,
						"连接失败:请检查您的网络连接!");
			} else if (product.isSharing) {
				Utils.GetToastView(product,
						"连接服务器超时!");
			} else if (product.isLoggedIn) {
				Utils.GetToastView(product,
						"没有更多数据了!");
			} else {
				if (product.sellerName != null) {
					Utils.GetToastView(product,
							product.sellerName);
				} else {
					Utils.GetToastView(product,
							"程序发生意外!");
				}
			}
		}
	}
}
