/*
 * Assembles share content for each platform for a ProductDetail page and opens the social share
 * panel. The page's own Weixin, QQ and SMS setup runs first. Tencent Weibo, Sina and Douban
 * content objects are then each given the same text, target link and product image, and are handed
 * to socialService in turn. The platform list, SSO handler and callback go onto socialService's
 * config before openShare, and the result listener is attached last. Every value is read from the
 * page's fields at click time, so they must already be loaded when the button is pressed.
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

class ProductDetailShareClickListener implements View.OnClickListener {
	/**
	 * The page whose fields supply the share data and whose socialService receives the content;
	 * ProductDetailShareResultListener reaches the page through this field.
	 */
	final ProductDetail detail;
	ProductDetailShareClickListener(ProductDetail detail) {
		this.detail = detail;
	}
	/**
	 * Builds share content for each platform, then opens the share panel.
	 */
	public void onClick(View v) {
		detail.shareWeixin();
		detail.shareQQ();
		detail.addSmsShare();
		// A null price, or one that parseDouble rejects, throws out of onClick at the first test
		// below. That happens after the three page methods above have run but before openShare.
		TencentWbShareContent tencentContent = new TencentWbShareContent();
		// A price above 0 shows the price in the text. Otherwise the text says the product is
		// free. The same parseDouble rule as payment applies.
		if (Double.parseDouble(detail.price) > 0) {
			// For example, name "Cup" and price "9.9" give "Cup，只要9.9元，赶快来抢吧！" followed directly
			// by the link with its three parameters.
			tencentContent
					.setShareContent(detail.productName
							+ "，只要" + detail.price
							+ "元，赶快来抢吧！" + detail.shareUrl
							+ "&" + "type=share"
							+ "&" + "price="
							+ detail.price
							+ "&" + "planCode="
							+ detail.planCode);
		} else {
			// A price of "0" or below lands here, and the price still goes into the link, for
			// example as price=0.
			tencentContent
					.setShareContent(detail.productName
							+ "免费送，赶紧来抢吧!"
							+ detail.shareUrl + "&"
							+ "type=share" + "&"
							+ "price=" + detail.price
							+ "&" + "planCode="
							+ detail.planCode);
		}
		// The link appends with "&", so shareUrl must already hold a query string. For example,
		// price "9.9" and plan "P1" give shareUrl + "&type=share&price=9.9&planCode=P1".
		tencentContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		// UMImage takes the page as its context and the same imageUrl that ProductImageLoader
		// fetches for the page.
		tencentContent.setShareImage(new UMImage(
				detail, detail.imageUrl));
		tencentContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		detail.socialService.setShareMedia(tencentContent);
		SinaShareContent sinaContent = new SinaShareContent();
		if (Double.parseDouble(detail.price) > 0) {
			sinaContent.setShareContent(detail.productName
					+ "，只要" + detail.price + "元，赶快来抢吧！"
					+ detail.shareUrl + "&" + "type=share"
					+ "&" + "price=" + detail.price + "&"
					+ "planCode=" + detail.planCode);
		} else {
			sinaContent.setShareContent(detail.productName
					+ "免费送，赶紧来抢吧!" + detail.shareUrl + "&"
					+ "type=share" + "&" + "price="
					+ detail.price + "&" + "planCode="
					+ detail.planCode);
		}
		sinaContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		sinaContent.setShareImage(new UMImage(detail,
				detail.imageUrl));
		sinaContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		// Each setShareMedia call registers content for its own platform. The Weibo, Sina and
		// Douban texts differ only in the content type.
		detail.socialService.setShareMedia(sinaContent);
		DoubanShareContent doubanContent = new DoubanShareContent();
		if (Double.parseDouble(detail.price) > 0) {
			doubanContent.setShareContent(detail.productName
					+ "，只要" + detail.price + "元，赶快来抢吧！"
					+ detail.shareUrl + "&" + "type=share"
					+ "&" + "price=" + detail.price + "&"
					+ "planCode=" + detail.planCode);
		} else {
			doubanContent.setShareContent(detail.productName
					+ "免费送，赶紧来抢吧!" + detail.shareUrl + "&"
					+ "type=share" + "&" + "price="
					+ detail.price + "&" + "planCode="
					+ detail.planCode);
		}
		doubanContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		doubanContent.setShareImage(new UMImage(detail,
				detail.imageUrl));
		doubanContent.setTargetUrl(detail.shareUrl + "&"
				+ "type=share" + "&" + "price="
				+ detail.price + "&" + "planCode="
				+ detail.planCode);
		detail.socialService.setShareMedia(doubanContent);
		SmsShareContent smsContent = new SmsShareContent();
		// The SMS text is fixed and does not use the product, price or shareUrl.
		smsContent
				.setShareContent("我用保险黑板擦,发现好多有用有趣的保险,很靠谱,真心推荐。http://t.cn/RLtx2nI");
		String urlString = detail.shareUrl;
		detail.socialService.setShareMedia(smsContent);
		// Lists the eight platforms the panel offers, in this order.
		detail.socialService
				.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SINA,
						SHARE_MEDIA.TENCENT,
						SHARE_MEDIA.DOUBAN,
						SHARE_MEDIA.SMS);
		// The Sina SSO handler and callback URL are set before openShare so they apply to this
		// share.
		detail.socialService.getConfig().setSsoHandler(
				new SinaSsoHandler());
		detail.socialService.getConfig().setSinaCallbackUrl(
				"http://sns.whalecloud.com/sina2/callback");
		// The page is passed as the host Activity the panel opens over.
		detail.socialService.openShare(detail, false);
		// The result listener is registered after the panel opens.
		detail.socialService
				.registerListener(new ProductDetailShareResultListener(this));
	}	
}
