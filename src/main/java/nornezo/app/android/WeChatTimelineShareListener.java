/*
 * Shares shareUrl to the WeChat timeline as a webpage message titled with shareContent, then
 * closes the popup and logs an analytics event. Unlike the chat share, it sets no description.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class WeChatTimelineShareListener implements View.OnClickListener {
	final ShowNotify activity;

	WeChatTimelineShareListener(ShowNotify main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webpage = new WXWebpageObject();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		webpage.webpageUrl = activity.shareUrl;
		msg.title = activity.shareContent;
		// shareTitle names the thumbnail image. When Utils.getBitmap returns null, the default
		// drawable is read instead, and either image is compressed before conversion to bytes.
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
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = activity.appendTimestamp("webpage");
		req.message = msg;
		// WXSceneTimeline selects the timeline; wxApi comes from the success path of
		// ShowNotifyInfoHandler.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		activity.wxApi.sendReq(req);
		activity.dismissPopup();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("notifyshare", "微信朋友圈" + activity.shareContent);
		Utils.onEvent(activity.getApplicationContext(), "notifyshare", map, 1L);
	}
}
