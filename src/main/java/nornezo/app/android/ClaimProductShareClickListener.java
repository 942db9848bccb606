/*
 * Prepares share content for every platform on ClaimProduct.shareService and then opens the share
 * panel. WeChat, QQ and SMS go through ClaimProduct's own methods, while Tencent Weibo, Sina and
 * Douban each get their own content object built from productName, priceText, productUrl and
 * planCode. Everything is rebuilt on each click, so the product's current fields are what gets
 * shared.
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
 * Click handler that fills in share content for each platform from the product's fields and then
 * opens the share panel.
 */
class ClaimProductShareClickListener implements View.OnClickListener
{
	final ClaimProduct product;

	ClaimProductShareClickListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// WeChat, QQ and SMS content is prepared by the product itself; the Tencent Weibo, Sina
		// and Douban content follows below.
		product.setupWeixinShare();
		product.setupQqShare();
		product.shareBySms();

		// Text and link depend on priceText; the image depends on whether imageUrl yields a
		// bitmap.
		TencentWbShareContent tqqShare = new TencentWbShareContent();
		// priceText must parse as a number, or parseDouble throws. A price above zero gets the
		// "only N yuan" text, and zero or below gets the free-offer text.
		if (Double.parseDouble(product.priceText) > 0) {
			// Parameters are joined with '&', so productUrl must already carry a query. Example:
			// "p.html?id=1" with price "9.9" gives
			// "p.html?id=1&type=share&price=9.9&planCode=...".
			tqqShare.setShareContent(product.productName + "，只要"
					+ product.priceText + "元，赶快来抢吧！" + product.productUrl
					+ "&type=share" + "&price=" + product.priceText
					+ "&planCode=" + product.planCode);
		} else {
			// With ClaimProduct's priceText "0", 0 is not above 0, so this branch gives
			// "赔伴乐免费送，赶紧来抢吧!" followed by productUrl plus
			// "&type=share&price=0&planCode=INS000042".
			tqqShare.setShareContent(product.productName
					+ "免费送，赶紧来抢吧!" + product.productUrl + "&type=share"
					+ "&price=" + product.priceText + "&planCode="
					+ product.planCode);
		}
		tqqShare.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);
		// When Utils.getBitmap returns null for imageUrl, the bundled default image is shared
		// instead. The same check repeats for each platform.
		if (Utils.getBitmap(product.getApplicationContext(),
				product.imageUrl, false) == null) {
			UMImage image = new UMImage(product,
					R.drawable.defaultimage);
			tqqShare.setShareImage(image);
		} else {
			UMImage image = new UMImage(product, product.imageUrl);
			tqqShare.setShareImage(image);
		}
		tqqShare.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);
		// Each platform has its own content class, so each object is passed separately.
		product.shareService.setShareMedia(tqqShare);

		// Sina gets the same text, link and image choice as Tencent Weibo; only the content class
		// differs.
		SinaShareContent weiboContent = new SinaShareContent();
		if (Double.parseDouble(product.priceText) > 0) {
			weiboContent.setShareContent(product.productName + "，只要"
					+ product.priceText + "元，赶快来抢吧！" + product.productUrl
					+ "&type=share" + "&price=" + product.priceText
					+ "&planCode=" + product.planCode);
		} else {
			weiboContent.setShareContent(product.productName
					+ "免费送，赶紧来抢吧!" + product.productUrl + "&type=share"
					+ "&price=" + product.priceText + "&planCode="
					+ product.planCode);
		}
		weiboContent.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);
		// Utils.getBitmap is called once per platform, three times a click, each time with the
		// same imageUrl and false.
		if (Utils.getBitmap(product.getApplicationContext(),
				product.imageUrl, false) == null) {
			UMImage image = new UMImage(product,
					R.drawable.defaultimage);
			weiboContent.setShareImage(image);
		} else {
			UMImage image = new UMImage(product, product.imageUrl);
			weiboContent.setShareImage(image);
		}
		weiboContent.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);

		product.shareService.setShareMedia(weiboContent);

		// Douban repeats the same build a third time, so a change to the share text must be made
		// in all three blocks.
		DoubanShareContent doubanContent = new DoubanShareContent();
		if (Double.parseDouble(product.priceText) > 0) {
			doubanContent.setShareContent(product.productName + "，只要"
					+ product.priceText + "元，赶快来抢吧！" + product.productUrl
					+ "&type=share" + "&price=" + product.priceText
					+ "&planCode=" + product.planCode);
		} else {
			doubanContent.setShareContent(product.productName
					+ "免费送，赶紧来抢吧!" + product.productUrl + "&type=share"
					+ "&price=" + product.priceText + "&planCode="
					+ product.planCode);
		}
		doubanContent.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);
		if (Utils.getBitmap(product.getApplicationContext(),
				product.imageUrl, false) == null) {
			UMImage image = new UMImage(product,
					R.drawable.defaultimage);
			doubanContent.setShareImage(image);
		} else {
			UMImage image = new UMImage(product, product.imageUrl);
			doubanContent.setShareImage(image);
		}
		doubanContent.setTargetUrl(product.productUrl + "&type=share"
				+ "&price=" + product.priceText + "&planCode="
				+ product.planCode);

		// By now shareService has been given all three content objects, one per platform class.
		product.shareService.setShareMedia(doubanContent);

		SmsShareContent sms = new SmsShareContent();
		// The SMS text is fixed and uses none of the product fields.
		sms.setShareContent("我用保险黑板擦,发现好多有用有趣的保险,很靠谱,真心推荐。http://t.cn/RLtx2nI");
		String url = product.productUrl;
		// This SMS content follows shareBySms, which added the SMS handler to the SDK earlier in
		// the click.
		product.shareService.setShareMedia(sms);

		// 设置分享平台
		product.shareService.getConfig().setPlatforms(
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.DOUBAN,
				SHARE_MEDIA.SMS);
		// Sina sign-in goes through the SSO handler with the callback address set next.
		product.shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		product.shareService.getConfig().setSinaCallbackUrl(
				"http://sns.whalecloud.com/sina2/callback");
		// The panel opens over ClaimProduct with eight platforms, each needing the content set
		// above or through ClaimProduct; the result listener is registered after opening, a new
		// one on every click.
		product.shareService.openShare(product, false);
		// Shows a toast on successful posts; see ClaimProductShareResultListener.
		product.shareService.registerListener(new ClaimProductShareResultListener(this));
	}
}
