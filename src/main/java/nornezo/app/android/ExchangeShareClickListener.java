/*
 * Prepares and opens the share panel for an ExchangeService product. A click first rebuilds
 * productUrl with the local member ID, a fixed planCode and an MD5 value f, then calls
 * shareWeixin, shareQQ and shareBySms. It then fills Tencent Weibo, Sina, Douban and SMS content
 * on umSocialService, limits the panel to eight platforms, sets the Sina sign-on handler, opens
 * the panel and registers ExchangeShareResultListener.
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

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class ExchangeShareClickListener implements View.OnClickListener {
	ExchangeShareClickListener(ExchangeService svc) {
		this.service = svc;
	}

	final ExchangeService service;

	@Override
	public void onClick(View v) {
		
		// memberID is the local member ID passed through Utils.JM; the same value feeds f, the MD5
		// of memberID joined with Parameters.getInsureSplitString().
		final String memberID = Utils.JM(new Utils().GetLocalMemberInfo(this.service.getApplicationContext()).memberId);
		// This rewrites productUrl itself, so everything built below carries memberID, planCode
		// and f.
		String baseUrl = this.service.productUrl;
		// Everything from an earlier "?memberID=" onward is cut off, so repeated clicks replace
		// the parameters rather than stack them; with no match indexOf gives -1 and the URL stays
		// whole. Example: "…/p?memberID=7&planCode=…" becomes "…/p" before the new query is
		// appended.
		int queryStart = baseUrl.indexOf("?memberID=");
		if (queryStart >= 0)
			baseUrl = baseUrl.substring(0, queryStart);
		this.service.productUrl = baseUrl + "?memberID=" + memberID +"&planCode="+"INS000100"+ "&f="+Utils.getMD5Str(memberID + Parameters.getInsureSplitString());
		
		// These run after the rewrite, so anything they read from productUrl already has the new
		// query.
		this.service.shareWeixin();
		this.service.shareQQ();
		this.service.shareBySms();
		

		// 腾讯微博
		TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
		// The price must parse as a number or Double.parseDouble throws. Above zero, for example
		// "9.9", the text quotes the price, and zero or less uses the free-gift wording. Every
		// text and target URL adds type=share, the price and the service's own planCode.
		if(Double.parseDouble(this.service.price)>0)
			tencentWbShareContent.setShareContent(this.service.productName+"，只要"+ this.service.price+"元，赶快来抢吧！" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		else
			tencentWbShareContent.setShareContent(this.service.productName + "免费送，赶紧来抢吧!" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		
		tencentWbShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		// The product image is used only when Utils.getBitmap returns a bitmap for imageUrl;
		// otherwise the bundled default image is shared.
		if (Utils.getBitmap(this.service.getApplicationContext(),
				this.service.imageUrl, false) != null){
			tencentWbShareContent.setShareImage(new UMImage(this.service,
					this.service.imageUrl));
		}
		else{
			tencentWbShareContent.setShareImage(new UMImage(this.service,
					R.drawable.defaultimage));
		}
		tencentWbShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		this.service.umSocialService.setShareMedia(tencentWbShareContent);

		// 分享到新浪
		SinaShareContent sinaShareContent = new SinaShareContent();
		if(Double.parseDouble(this.service.price)>0)
			sinaShareContent.setShareContent(this.service.productName+"，只要"+ this.service.price+"元，赶快来抢吧！" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		else
			sinaShareContent.setShareContent(this.service.productName + "免费送，赶紧来抢吧!" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		
		sinaShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);

		if (Utils.getBitmap(this.service.getApplicationContext(),
				this.service.imageUrl, false) != null){
			sinaShareContent.setShareImage(new UMImage(this.service,
					this.service.imageUrl));
		}
		else{
			sinaShareContent.setShareImage(new UMImage(this.service,
					R.drawable.defaultimage));
		}
		
		sinaShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);

		this.service.umSocialService.setShareMedia(sinaShareContent);
		
		
		// 分享到豆瓣
		DoubanShareContent dbShareContent = new DoubanShareContent();
		if(Double.parseDouble(this.service.price)>0)
			dbShareContent.setShareContent(this.service.productName+"，只要"+ this.service.price+"元，赶快来抢吧！" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		else
			dbShareContent.setShareContent(this.service.productName + "免费送，赶紧来抢吧!" + this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		dbShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);

		if (Utils.getBitmap(this.service.getApplicationContext(), this.service.imageUrl, false) != null){
			dbShareContent.setShareImage(new UMImage(this.service, this.service.imageUrl));
		}
		else{
			dbShareContent.setShareImage(new UMImage(this.service, R.drawable.defaultimage));
		}
		
		dbShareContent.setTargetUrl(this.service.productUrl+"&type=share&price="+this.service.price+"&planCode="+this.service.planCode);
		this.service.umSocialService.setShareMedia(dbShareContent);
		
		//分享到短信
		SmsShareContent smsContent = new SmsShareContent();
		
		// The SMS text is a fixed recommendation with a short link and does not include
		// productUrl.
		String msg = "我用保险黑板擦,发现好多有用有趣的保险,很靠谱,真心推荐。http://t.cn/RLtx2nI";
		smsContent.setShareContent(msg);
		String url = this.service.productUrl;
		this.service.umSocialService.setShareMedia(smsContent);
		
		
		// The panel lists these eight platforms in this order. The Sina handler and callback are
		// set before openShare, so they are in place when the panel opens.
		this.service.umSocialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SMS);
		this.service.umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
		this.service.umSocialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
		this.service.umSocialService.openShare(this.service, false);
		// The result listener keeps this click listener so it can reach the service for its
		// toasts.
		this.service.umSocialService.registerListener(new ExchangeShareResultListener(this));
	}

	
}
