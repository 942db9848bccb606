/*
 * Handles the result of a free-insurance request for PregnancyProduct. It always dismisses the
 * progress dialog first. On sendSuccess it stores the returned card number on the page and logs an
 * analytics event; otherwise it shows a toast for a network or server error. When Othererror
 * carries text, no toast is shown at all.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class FreeInsuranceResultHandler extends Handler {
	
	final PregnancyProduct product;
	
	FreeInsuranceResultHandler(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		//关闭加载进度条
		if (product.progressDialog != null) {
			product.progressDialog.dismiss();
		}
		
		if (msg.getData().getBoolean("sendSuccess")) {
			// A reply without a cardNo key stores null here, since Bundle.getString returns null
			// for a missing key.
			product.cardNo =  msg.getData().getString("cardNo");
			//友盟自定义事件统计
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FreeInsurance_Home_Snapup_Success", product.productName);
			Utils.onEvent(product.getApplicationContext(), "FreeInsurance_Home_Snapup_Success", map, 1L);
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
			else if (msg.getData().getString("Othererror") == null) {
				//程序发生意外
				Utils.GetToastView(product, "程序发生意外");
			}
		}
	}	
}
