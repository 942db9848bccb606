/*
 * Shares shareUrl to a WeChat chat as a webpage message built from the fields set by
 * ShowNotifyInfoHandler, then closes the popup and logs an analytics event. The title is
 * shareContent and the description is shareImageUrl.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class WeChatSessionShareListener implements View.OnClickListener {
	final ShowNotify activity;

	WeChatSessionShareListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webpage = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		webpage.webpageUrl = activity.shareUrl;
		msg.title = activity.shareContent;
		msg.description = activity.shareImageUrl;
		// If no bitmap is found for shareTitle, the default drawable is used instead; either image
		// is compressed and converted to bytes for the thumbnail.
		if (Utils.getBitmap(activity.getApplicationContext(),activity.shareTitle,false) == null) {
			Bitmap bmp = Utils.readBitmap(activity.getApplicationContext(), R.drawable.defaultimage, 2);
			bmp = new Utils().compressImage(bmp, 90, 7);
			byte[] __ID = net.sourceforge.share.BitmapUtil.bmpToByteArray(bmp, true);
			msg.thumbData = __ID;
		} else {
			Bitmap bmp = Utils.getBitmap(
					activity.getApplicationContext(),
					activity.shareTitle,
					false);
			bmp = new Utils().compressImage(bmp, 90, 7);
			byte[] __ID = net.sourceforge.share.BitmapUtil.bmpToByteArray(bmp, true);
			msg.thumbData = __ID;
		}
		// wxApi must already be registered, which ShowNotifyInfoHandler does on a successful
		// reply; WXSceneSession sends to a chat.
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = activity.appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		activity.wxApi.sendReq(req);
		activity.dismissPopup();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("nofityshare", "微信好友" + activity.shareContent);
		Utils.onEvent(
				activity.getApplicationContext(),
				"notifyshare",
				map, 1L);
	}
}
