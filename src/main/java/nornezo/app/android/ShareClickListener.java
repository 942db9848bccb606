/*
 * Builds and opens the share panel when tapped. PregnancyProduct first sets up WeChat, QQ and SMS
 * sharing. This listener then fills Tencent Weibo, Sina Weibo and Douban content with the same
 * message, link and image, registers each on the page's socialService, sets the SMS text, selects
 * eight platforms and opens the share window. The page's price, productName, shareUrl, planCode
 * and shareImageUrl must be set before a tap.
 */
package nornezo.app.android;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import nornezo.android.utils.Utils;

/**
 * 分享动作监听器  
 */
class ShareClickListener implements View.OnClickListener {
	
	final PregnancyProduct product;
	
	ShareClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.shareWeixin();
		product.shareQQ();
		product.setupSmsShare();
		
		TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
		
		// A positive price advertises the amount, e.g. name "A" and price "9.9" give
		// "A，只要9.9元，赶快来抢吧！" followed by the link; a price of zero or less uses the free-gift
		// wording instead.
		if (Double.parseDouble(product.price) > 0) {
			tencentWbShareContent.setShareContent(product.productName + "，只要" + product.price + "元，赶快来抢吧！" + product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		} else {
			tencentWbShareContent.setShareContent(product.productName + "免费送，赶紧来抢吧!" + product.shareUrl + "&type=share&price=" + product.price +  "&planCode=" + product.planCode);
		}
		// The parameters are joined with & and no ?, so the link is only well formed when shareUrl
		// already has a query part.
		tencentWbShareContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		
		// The result of Utils.getBitmap is used only as a check: when it is null, the bundled
		// default image is shared instead of shareImageUrl.
		if (Utils.getBitmap(product.getApplicationContext(), product.shareImageUrl, false) == null) {
			UMImage image = new UMImage(product, R.drawable.defaultimage);
			tencentWbShareContent.setShareImage(image);
		} else {
			UMImage imgImage = new UMImage(product, product.shareImageUrl);
			tencentWbShareContent.setShareImage(imgImage);
		}
		tencentWbShareContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		product.socialService.setShareMedia(tencentWbShareContent);
			
		// Sina Weibo content follows the same rules for text, link and image as the Tencent Weibo
		// content above.
		SinaShareContent sinaContent = new SinaShareContent();
		if (Double.parseDouble(product.price) > 0) {
			sinaContent.setShareContent(product.productName + "，只要" + product.price + "元，赶快来抢吧！" + product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		} else {
			sinaContent.setShareContent(product.productName + "免费送，赶紧来抢吧!" + product.shareUrl + "&type=share&price=" + product.price +  "&planCode=" + product.planCode);
		}
		sinaContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		
		if (Utils.getBitmap(product.getApplicationContext(), product.shareImageUrl, false) == null) {
			UMImage image = new UMImage(product, R.drawable.defaultimage);
			sinaContent.setShareImage(image);
		} else {
			UMImage imgImage = new UMImage(product, product.shareImageUrl);
			sinaContent.setShareImage(imgImage);
		}
		sinaContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		product.socialService.setShareMedia(sinaContent);
		
		// Douban content repeats the same text, link and image rules as well.
		DoubanShareContent doubanShareContent = new DoubanShareContent();
		if (Double.parseDouble(product.price) > 0) {
			doubanShareContent.setShareContent(product.productName + "，只要" + product.price + "元，赶快来抢吧！" + product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		} else {
			doubanShareContent.setShareContent(product.productName + "免费送，赶紧来抢吧!" + product.shareUrl + "&type=share&price=" + product.price +  "&planCode=" + product.planCode);
		}
		doubanShareContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		
		if (Utils.getBitmap(product.getApplicationContext(), product.shareImageUrl, false) == null) {
			UMImage image = new UMImage(product, R.drawable.defaultimage);
			doubanShareContent.setShareImage(image);
		} else {
			UMImage imgImage = new UMImage(product, product.shareImageUrl);
			doubanShareContent.setShareImage(imgImage);
		}
		doubanShareContent.setTargetUrl(product.shareUrl + "&type=share&price=" + product.price + "&planCode=" + product.planCode);
		product.socialService.setShareMedia(doubanShareContent);
		
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent("我用示例应用,发现好多有用有趣的保险,很靠谱,真心推荐。http://t.example/app");
		String shareUrl = product.shareUrl;
		product.socialService.setShareMedia(sms);
		
		// The panel offers these eight platforms in this order; Sina sign-in uses an SSO handler
		// and the callback address set on the next lines.
		product.socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS);
		product.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		product.socialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
		
		//打开分享窗口
		product.socialService.openShare(product, false);
		// A new ShareResultListener is registered on each tap; it holds this listener so it can
		// reach the page for its toast.
		product.socialService.registerListener(new ShareResultListener(this));
	}
}
