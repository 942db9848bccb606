/*
 * Handles the result of a data load for PregnancyProduct. It copies the network, server and
 * no-more-data flags and the Othererror text into fields on the page, where the page's other code
 * can read them after this message. It then dismisses the progress dialog and, only on failure,
 * shows a single toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class LoadResultHandler extends Handler {
	
	final PregnancyProduct product;
	
	LoadResultHandler(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		product.netError = msg.getData().getBoolean("isNetError");
		product.serverError = msg.getData().getBoolean("isServerError");
		product.noMoreData = msg.getData().getBoolean("noMoreData");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		product.otherError = msg.getData().getString("Othererror");
		
		//关闭加载进度条
		if (product.progressDialog != null) {
			product.progressDialog.dismiss();
		}
		
		// Toast priority is network error, server timeout, no more data, the server's own text,
		// then a generic message; a successful load shows nothing here.
		if (!sendSuccess) {
			//数据加载失败
			if (product.netError) {
				//连接失败
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			else if (product.serverError) {
				//服务器访问错误
				Utils.GetToastView(product, "连接服务器超时!");
			}
			else if (product.noMoreData) {
				//没有更多数据了
				Utils.GetToastView(product, "没有更多数据了!");
			}		
			else if (product.otherError != null) {
				Utils.GetToastView(product, product.otherError);
			}
			else {
				Utils.GetToastView(product, "程序发生意外!");
			}
		}
	}
}
