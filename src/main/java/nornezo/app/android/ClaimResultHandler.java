/*
 * Handles the reply to a claim-certificate request. On success it reads the first policy in the
 * reply, stores its fields on ClaimProduct and opens ClaimConfirm in place of the current screen.
 * On failure it shows a toast chosen from the error flags. ClaimStartClickListener later puts the
 * same stored fields into its own ClaimConfirm bundle.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

class ClaimResultHandler extends Handler
{
	final ClaimProduct product;

	ClaimResultHandler(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		product.hasLoaded = msg.getData().getBoolean("isNetError");
		product.isSharing = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		product.sellerName = msg.getData().getString("Othererror");

		if(product.progressDialog != null)
			product.progressDialog.dismiss();
		if(sendSuccess)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(msg.getData().getString(
						"paramsJson"));
				// Message is a JSON array encoded as a string; only element 0 is read, and an
				// empty array makes getJSONObject throw, so nothing opens.
				JSONArray jsonArray = new JSONArray(jsonObject
						.getString("Message"));
				int jsonLen = jsonArray.length();
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				// The field names do not match the keys: startdate goes into endTime, enddate into
				// extraInfo, img1 into shareTitle, a_plancode into shareText and policynum into
				// remark; the bundle below maps them back to startDate, endDate, img1, planCode
				// and policynum.
				product.endTime = jsonObj.getString("startdate");
				product.extraInfo = jsonObj.getString("enddate");
				product.shareTitle = jsonObj.getString("img1");
				product.shareText = jsonObj.getString("a_plancode");
				product.shareUrl = jsonObj.getString("a_productname");
				product.coverUrl = jsonObj.getString("openurl");
				product.remark = jsonObj.getString("policynum");
				Intent autocard = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("startDate", product.endTime);
				bundle.putString("endDate", product.extraInfo);
				bundle.putString("img1", product.shareTitle);
				bundle.putString("planCode", product.shareText);
				bundle.putString("productName", "赔伴乐");
				bundle.putString("openurl",
						"http://app.example/mobile2/INS000042.html?type=view");
				bundle.putString("policynum", product.remark);
				autocard.putExtras(bundle);
				autocard.setClass(product, ClaimConfirm.class);
				product.startActivityForResult(autocard, 0);
				// finish runs right after ClaimConfirm starts, so the result screen replaces this
				// one.
				product.finish();
				product.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);

				// The certificate-count analytics event is logged only after the navigation calls
				// above have run.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("PeibanleCertificate_count", "生成赔伴乐凭证数");
				Utils.onEvent(product.getApplicationContext(), "PeibanleCertificate_count", map, 1);				
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			// Same priority as elsewhere: network failure, server error, server text, then a
			// generic message.
			if(product.hasLoaded)
			{
				Utils.GetToastView(product, "连接失败:请检查您的网络连接!");
			}
			else if (product.isSharing)
			{
				Utils.GetToastView(product, "服务器访问错误!");
			}
			else if (product.sellerName != null)
			{
				Utils.GetToastView(product, product.sellerName);
			}
			else
			{
				Utils.GetToastView(product, "程序发生意外!");
			}
		}
	}
}
