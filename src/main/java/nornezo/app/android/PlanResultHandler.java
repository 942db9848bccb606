/*
 * Handles a result message for the RobSuccess screen. It copies the error flags and message text
 * from the message's Bundle into RobSuccess fields, closes the progress dialog, then either opens
 * the next screen or shows a toast. On success, the choice of screen rests on the inputpictures
 * value inside the Remark JSON of paramsJson. On failure, the network flag is checked before the
 * server flag, then the text.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

/* ----------------异步回调------------- */
class PlanResultHandler extends Handler {
	final RobSuccess success;

	PlanResultHandler(RobSuccess insuranceDetailActivity) {
		this.success = insuranceDetailActivity;
	}

	@Override
	public void handleMessage(Message message) {

		// Bundle.getBoolean returns false for an absent key, so a message with an empty Bundle
		// leaves all three flags false and ends in the last else branch.
		success.isShareWeixin = message.getData().getBoolean("isNetError");
		success.isShareQQ = message.getData().getBoolean("isServerError");
		boolean sendSuccess = message.getData().getBoolean("sendSuccess");
		
		success.shareUrl = message.getData().getString("Othererror");

		// Dismissed before branching so that the dialog closes on every outcome.
		if (success.progressDialog != null)
			success.progressDialog.dismiss();

		if (sendSuccess) {

			// Any exception in this block, such as a missing key, ends the handler with no
			// navigation and no toast.
			try {

				JSONObject params = new JSONObject(message.getData().getString("paramsJson"));
				// Remark holds a JSON object encoded as a string, so it is parsed a second time.
				JSONObject obj = new JSONObject(params.getString("Remark"));
				String inputpictures = obj.getString("inputpictures");

				// Example: inputpictures "0" goes straight to DynamicInsurance, while "1" first
				// opens the zxing CaptureActivity with the same plan code and paramsJson.
				if (inputpictures.equals("")
						|| inputpictures.equals("0")) {
					
					Intent intent = new Intent();

					Bundle b = new Bundle();

					b.putString("showtype", "2");
					b.putString("paramsJson",message.getData().getString("paramsJson"));
					b.putString("plancode", success.insureId);
					b.putString("memberJson", "");
					b.putString("scanresult", "");
					b.putString("coupon_use", success.cardNo);

					intent.putExtras(b);
					intent.setClass(success, DynamicInsurance.class);
					success.startActivityForResult(intent, 0);
					success.finish();
					success.overridePendingTransition(
							R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);

				} else {

					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putInt("type", 1);
					b.putString("showtype", "2");
					b.putString("plancode",success.insureId);
					b.putString("coupon_use", success.cardNo);
					b.putString("backactivity", "Main");
					b.putString("paramsJson", message.getData().getString("paramsJson"));
					intent.putExtras(b);
					intent.setClass(success, CaptureActivity.class);
					success.startActivityForResult(intent, 0);
					success.finish();
					success.overridePendingTransition(
							R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
				}

			} catch (Exception e) {
			}

		} else if (success.isShareWeixin) {
			Utils.GetToastView(success, "连接失败:请检查您的网络连接!");

		} else if (success.isShareQQ) {
			Utils.GetToastView(success, "连接服务器超时!");

		} else {
			// shareUrl holds the Othererror text, and getString gives null when that key is
			// absent, so the generic message appears instead.
			if (success.shareUrl != null)
				Utils.GetToastView(success, success.shareUrl);
			else
				Utils.GetToastView(success, "程序发生意外!");
		}
	}
}
