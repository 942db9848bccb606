/*
 * Share-button handler that fills the activity's shareController with one content object per
 * platform and then opens the share panel. Weixin, QQ and QZone are prepared by the activity
 * itself. This listener builds the Tencent, Sina, Douban and SMS contents from the activity's
 * productName, price, shareUrl, planCode, targetUrl and shareImage. Results come back through
 * AccidentShareResultListener, which reaches the activity through this listener.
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

class AccidentShareClickListener implements android.view.View.OnClickListener {
	/**
	 * Holds all the share data and the controller. AccidentShareResultListener reaches it through
	 * this field to show its toast.
	 */
	final AccidentActivity thisActivity;
	AccidentShareClickListener(AccidentActivity activity)
	{
		this.thisActivity=activity;
	}
	@Override
	public void onClick(View v) {
			
		// Weixin, QQ and QZone content come from the activity; the three blocks below build
		// Tencent, Sina and Douban the same way.
		nornezo.android.utils.LogUtil.error(this.thisActivity.targetUrl);
		this.thisActivity.initWeixinShare();
		this.thisActivity.initQQShare();
		this.thisActivity.initQZoneShare();
		//腾讯微博
		TencentWbShareContent tencentContent = new TencentWbShareContent();
		// price must parse as a number, or NumberFormatException leaves onClick before the panel
		// opens. A price of zero or less uses the free-gift wording.
		if(Double.parseDouble(this.thisActivity.price)>0)
		{
		// Parameters are joined with "&", not "?". For price "9.9" the text ends
		// "…只要9.9元，赶快来抢吧！<shareUrl>&type=share&price=9.9&planCode=<planCode>".
		tencentContent.setShareContent(this.thisActivity.productName+"，只要"+this.thisActivity.price+"元，赶快来抢吧！"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		else
		{
		// Example: price "0" gives
		// "<productName>免费送，赶紧来抢吧!<shareUrl>&type=share&price=0&planCode=<planCode>". The price
		// text is used as given, so "0.00" appears as 0.00.
		tencentContent.setShareContent(this.thisActivity.productName+"免费送，赶紧来抢吧!"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		tencentContent.setTargetUrl(this.thisActivity.targetUrl);
		// The image comes from the activity's shareImage and is wrapped in a new UMImage for each
		// platform.
		tencentContent.setShareImage(new UMImage(this.thisActivity, this.thisActivity.shareImage));
		tencentContent.setTargetUrl(this.thisActivity.targetUrl);
		// All contents are set before openShare below, so the panel opens with every platform
		// filled.
		this.thisActivity.shareController.setShareMedia(tencentContent);
		//微博
		SinaShareContent sinaContent = new SinaShareContent();
		// Sina and Douban repeat the Tencent wording exactly, so a change to the message must be
		// made in all three blocks.
		if(Double.parseDouble(this.thisActivity.price)>0)
		{
		sinaContent.setShareContent(this.thisActivity.productName+"，只要"+this.thisActivity.price+"元，赶快来抢吧！"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		else
		{
		sinaContent.setShareContent(this.thisActivity.productName+"免费送，赶紧来抢吧!"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		sinaContent.setTargetUrl(this.thisActivity.targetUrl);

		sinaContent.setShareImage(new UMImage(this.thisActivity, this.thisActivity.shareImage));
		sinaContent.setTargetUrl(this.thisActivity.targetUrl);
		this.thisActivity.shareController.setShareMedia(sinaContent);
		//豆瓣
		DoubanShareContent doubanContent = new DoubanShareContent();
		if(Double.parseDouble(this.thisActivity.price)>0)
		{
		doubanContent.setShareContent(this.thisActivity.productName+"，只要"+this.thisActivity.price+"元，赶快来抢吧！"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		else
		{
		doubanContent.setShareContent(this.thisActivity.productName+"免费送，赶紧来抢吧!"+this.thisActivity.shareUrl+"&type=share&price="+this.thisActivity.price+"&planCode="+this.thisActivity.planCode);
		}
		doubanContent.setTargetUrl(this.thisActivity.targetUrl);
		doubanContent.setShareImage(new UMImage(this.thisActivity, this.thisActivity.shareImage));
		doubanContent.setTargetUrl(this.thisActivity.targetUrl);
		this.thisActivity.shareController.setShareMedia(doubanContent);
		//短信
		SmsShareContent smsContent = new SmsShareContent();
		// The SMS text is fixed and does not include the product, price or link built above.
		smsContent.setShareContent("我用保险黑板擦,发现好多有用有趣的保险,很靠谱,真心推荐。http://t.cn/RLtx2nI");
		String phone=this.thisActivity.shareUrl;
		
		this.thisActivity.shareController.setShareMedia(smsContent);
		// 设置分享的平台
		this.thisActivity.shareController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SMS);	
	    //设置新浪SSO handler
        this.thisActivity.shareController.getConfig().setSsoHandler(new SinaSsoHandler());
        // The Sina SSO handler and callback are configured before openShare, so the panel opens
        // with them set.
        this.thisActivity.shareController.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
       
		this.thisActivity.shareController.openShare(this.thisActivity, false);


		
		// The result listener is registered after the panel opens, once on every click.
		this.thisActivity.shareController.registerListener(new AccidentShareResultListener(this));
	}

}
