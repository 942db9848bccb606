/*
 * Click listener on InsuranceDetailView's share button. It first runs the owner's setup methods,
 * then registers each inline content object with the owner's social service, and only then calls
 * openShare. That order means every platform's content is in place before the panel appears.
 * setPlatforms decides which eight targets the panel offers and in what order. The share text,
 * target address and image also exist as constants in InsuranceDetailView, so a change of wording
 * or address has to be made in both files.
 */
package nornezo.app.android;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * Sets content for every share platform, then opens the share panel with the platforms listed in
 * setPlatforms.
 */
class InsuranceDetailShareClickListener implements View.OnClickListener {
	/**
	 * Supplies the setup methods, the social service, and the Context for the images and the
	 * panel.
	 */
	final InsuranceDetailView owner;
	
	/**
	 * Built once in initViews and attached to the share button, so every tap rebuilds and
	 * re-registers all share content.
	 */
	InsuranceDetailShareClickListener(InsuranceDetailView ownerActivity) 
	{
		this.owner = ownerActivity;
	}

	/* monitor share button click event */
	@Override
	public void onClick(View v) {		
		/* setup the weixin share and URL, images etc.*/
		owner.setupWeixinShare();
		// WeChat, QQ and SMS content comes from the owner's setup methods; Tencent Weibo, Sina and
		// Douban are set inline below.
		owner.setupQqShare();
		// Tencent Weibo, Sina and Douban all get the same text, target URL and image.
		owner.setupSmsShare();
		/* setup the Tencent Weibo share parameters */
		TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
		/* set the share text */
		tencentWbShareContent.setShareContent("我已成功领取了“手机屏幕碎乐服务”，手机屏幕破碎可以获赠200元！");
		/* the share target URL */
		tencentWbShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the share image to show with the share text*/
		tencentWbShareContent.setShareImage(new UMImage(owner,R.drawable.sp_share_icon));
		/* the share target URL */
		tencentWbShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the submit media */
		owner.socialService.setShareMedia(tencentWbShareContent);
		/* setup the Sina share parameters */
		SinaShareContent sinaShareContent = new SinaShareContent();
		/* set the share text */
		sinaShareContent.setShareContent("我已成功领取了“手机屏幕碎乐服务”，手机屏幕破碎可以获赠200元！");
		/* the share target URL */
		sinaShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the share image to show with the share text*/
		sinaShareContent.setShareImage(new UMImage(owner,R.drawable.sp_share_icon));
		/* the share target URL */
		sinaShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the submit media */
		owner.socialService.setShareMedia(sinaShareContent);
		/* setup the Douban share parameters */
		DoubanShareContent doubanShareContent = new DoubanShareContent();
		/* set the share text */
		doubanShareContent.setShareContent("我已成功领取了“手机屏幕碎乐服务”，手机屏幕破碎可以获赠200元！");
		/* the share target URL */
		doubanShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the share image to show with the share text*/
		doubanShareContent.setShareImage(new UMImage(owner,R.drawable.sp_share_icon));
		/* the share target URL */
		doubanShareContent.setTargetUrl("http://www.company.example/sp_share/index.html");
		/* set the submit media */
		owner.socialService.setShareMedia(doubanShareContent);		
		/* share by SMS is special, just set the parameters */
		SmsShareContent smsShareContent = new SmsShareContent();
		/* share text of SMS */
		smsShareContent.setShareContent("我已成功领取了“手机屏幕碎乐服务”，手机屏幕破碎可以获赠200元！");
		/* setup the share platforms */
		owner.socialService
				.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SMS);
		/* open share dialog */
		owner.socialService.openShare(owner, false);
	}
}
