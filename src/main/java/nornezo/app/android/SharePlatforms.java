/*
 * Holds static helpers for the Umeng social SDK. Each helper registers two platform handlers, then
 * gives the share service one filled content object per platform. weixin uses the WeChat app id
 * and key from Parameters for a plain handler and for one switched to moments, while qq registers
 * two SSO handlers. fill sets the same four fields on any content type and returns it, so the call
 * can be nested.
 */
package nornezo.app.android;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import nornezo.android.data.Parameters;

/**
 * Registers the WeChat platforms (session and moments) or the QQ platforms (QQ and QZone) with a
 * screen's share service, and hands each of them the same text, title, link and image.
 */
final class SharePlatforms {

	private SharePlatforms() {
	}

	static void weixin(Activity activity, UMSocialService service, String text, String title,
			String url, UMImage image) {
		new UMWXHandler(activity, Parameters.getWXAPPID(), Parameters.getWXAPPKEY()).addToSocialSDK();
		service.setShareMedia(fill(new WeiXinShareContent(), text, title, url, image));
		// A second handler instance is needed because setToCircle switches that instance to
		// moments, and the first one must stay for chat sessions.
		UMWXHandler circleHandler = new UMWXHandler(activity, Parameters.getWXAPPID(), Parameters.getWXAPPKEY());
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		service.setShareMedia(fill(new CircleShareContent(), text, title, url, image));
	}

	static void qq(Activity activity, UMSocialService service, String text, String title,
			String url, UMImage image) {
		new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		service.setShareMedia(fill(new QQShareContent(), text, title, url, image));
		service.setShareMedia(fill(new QZoneShareContent(), text, title, url, image));
	}

	/**
	 * Taking the base type lets one method serve all four content classes. Arguments go to the
	 * setters unchanged, so a null image or link is passed on as null.
	 */
	private static BaseShareContent fill(BaseShareContent content, String text, String title,
			String url, UMImage image) {
		content.setShareContent(text);
		content.setTitle(title);
		content.setTargetUrl(url);
		content.setShareImage(image);
		return content;
	}
}
