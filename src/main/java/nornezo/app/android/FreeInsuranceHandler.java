/*
 * Handles a free-insurance reply on the UI thread. It closes the progress dialog, then on success
 * stores the returned card number on ClaimProduct and logs an analytics event tagged with the
 * product name. On failure it shows a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class FreeInsuranceHandler extends Handler
{
	final ClaimProduct product;

	FreeInsuranceHandler(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {	
		if(product.progressDialog != null)
			product.progressDialog.dismiss();
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		if(sendSuccess)
		{			
			// The card number is kept in the field named startTime.
			product.startTime = msg.getData().getString("cardNo");		
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FreeInsurance_Home_Snapup_Success", product.productName);
			Utils.onEvent(product.getApplicationContext(), "FreeInsurance_Home_Snapup_Success", map, 1);
		}
		else
		{
			boolean hasError = msg.getData().getBoolean("isNetError");
			boolean hasUseError = msg.getData().getBoolean("isServerError");
			String sellerError = msg
					.getData().getString("Othererror");

			// Network failure is checked before server error.
			if(hasError)
			{
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			
			else if (hasUseError)
			{
				Utils.GetToastView(product, "服务器访问错误!");
			}
			else if (sellerError == null)
			{
				Utils.GetToastView(product, "程序发生意外");
			}
		}
	}
}
