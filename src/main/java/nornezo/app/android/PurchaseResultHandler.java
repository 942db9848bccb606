/*
 * Handles the result of a purchase request for ProductDetail: it always dismisses the progress
 * dialog first, then shows an alert or a toast. On success it stores the returned card number in
 * detail.defaultText and shows a dialog whose buttons lead to the claim screen or to fetching the
 * insurance rules. On failure with Othererror, the Message field of that JSON becomes the alert
 * text.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

class PurchaseResultHandler extends Handler {
	final ProductDetail detail;
	PurchaseResultHandler(ProductDetail detail) {
		this.detail = detail;
	}
	@Override
	public void handleMessage(Message msg) {
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendSuccess")) {
			// defaultText must be set before the dialog is shown, because ClaimRedirectListener
			// reads it as insureCardNum.
			detail.defaultText = msg.getData().getString("cardNo");
			AlertBuilder alterDialog = new AlertBuilder(detail);
			alterDialog
					.setMessage("恭喜您，抢购成功！\n马上投保之后，才可以申请补偿~")
					.setNegativeButton("", 
							new ClaimRedirectListener(this)).
					setPositiveButton("马上投保", 
							new InsuranceRulesListener(this));
			detail.alertDialogView = alterDialog.create();
			detail.alertDialogView.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("InsureRightNow_Click", detail.productName);
			Utils.onEvent(detail.getApplicationContext(),
					"InsureRightNow_Click", map, 1);
		} else {
			if (msg.getData().getBoolean("isNetError")) {
				Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
			} else if (msg.getData().getBoolean("isServerError")) {
				Utils.GetToastView(detail, "服务器访问错误!");
			} else if (msg.getData().getString("Othererror") != null) {
				try {
					JSONObject jsonObj = new JSONObject(msg.getData()
							.getString("Othererror"));
					// If the JSON cannot be parsed or has no Message, extraData keeps whatever
					// value it held before, and the alert shows that.
					detail.extraData = jsonObj.getString("Message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AlertBuilder alterDialog = new AlertBuilder(detail);
				alterDialog
						.setMessage(detail.extraData)
						.setNegativeButton("", 
								new PurchaseErrorDismissListener(this))
						.setPositiveButton("确定", 
								new PurchaseConfirmDismissListener(this));
				detail.alertDialogView = alterDialog.create();
				detail.alertDialogView.show();
			} else {
				Utils.GetToastView(detail, "程序发生意外");
			}
		}
	}
}
