/*
 * Receives the share-info result and, on success, copies fields from the reply JSON into the
 * activity's share fields. It then shows the share button, hides the refresh button and creates
 * and registers the WeChat API.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import nornezo.android.data.Parameters;

class ShowNotifyInfoHandler extends Handler {
	final ShowNotify activity;

	ShowNotifyInfoHandler(ShowNotify main) {
		this.activity = main;
	}

	public void handleMessage(Message msg) {
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		if (sendSuccess == true) {
			try {
				JSONObject jsonObject = new JSONObject(msg.getData().getString("infojson"));
				// The mapping is Remark to shareImageUrl, Message to shareUrl, disCount to
				// shareTitle and TokenId to shareContent, matching how the share listeners read
				// them.
				activity.shareImageUrl = jsonObject.getString("Remark");
				activity.shareUrl = jsonObject.getString("Message");
				activity.shareTitle = jsonObject.getString("disCount");
				activity.shareContent = jsonObject.getString("TokenId");
				activity.shareButton.setVisibility(View.VISIBLE);
				activity.refreshButton.setVisibility(View.GONE);
				activity.wxApi = WXAPIFactory.createWXAPI(activity, null);
				activity.wxApi.registerApp(Parameters.getWXAPPID());
			} catch (Exception e) {
			}
		}
	}
}
