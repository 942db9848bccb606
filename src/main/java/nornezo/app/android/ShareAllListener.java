/*
 * Click handler that builds and opens the share panel of a Want. It stores the plan code and calls
 * the Want's own share setup methods. It then fills one content object for each of three platform
 * types and one for SMS. The three platform objects are built from the Want's productName, price,
 * openUrl, planCode and imageUrl fields. Each object is set on the same shareTarget. The platform
 * list and Sina sign-in are configured before openShare shows the panel.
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

class ShareAllListener implements View.OnClickListener
{
    final Want want;

    ShareAllListener(Want want)
    {
        this.want = want;
    }

    @Override
    public void onClick(View v)
    {
        // The plan code is stored through a new Utils instance before any share content is built.
        new Utils().setPlanCode(want.getApplicationContext(), want.planCode);
        want.shareToWeChat();
        want.shareToQQ();
        want.addSmsShare();
        TencentWbShareContent ttt  = new TencentWbShareContent();
        // The price is a decimal string. Any value above zero gives the priced text, and zero or
        // negative gives the free text, so 9.9 is priced and 0 is free. A non-numeric price throws
        // NumberFormatException and a null one throws NullPointerException, so the panel never
        // opens.
        if (Double.parseDouble(want.price) > 0) {
        	// Text and target URL both append type=share, price and planCode to openUrl, so base
        	// plus price 9.9 and planCode P gives base?type=share&price=9.9&planCode=P.
        	ttt.setShareContent(want.productName+"，只要"+want.price+"元，赶快来抢吧！"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        	
        } else {
        	ttt.setShareContent(want.productName+"免费送，赶紧来抢吧!"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        }
        ttt.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        // Utils.getBitmap is called only to test for null; when it returns null the bundled
        // default image is shared, otherwise the image URL itself.
        if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
        {
        	ttt.setShareImage(new UMImage(want, R.drawable.defaultimage));
        }
        else
        {
        	ttt.setShareImage(new UMImage(want, want.imageUrl));
        }
        ttt.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        want.shareTarget.setShareMedia(ttt);
        
        // The Sina content repeats the rules of the block above for text, target URL and image.
        SinaShareContent ttt2  = new SinaShareContent();
    	if (Double.parseDouble(want.price) > 0) {
        	ttt2.setShareContent(want.productName+"，只要"+want.price+"元，赶快来抢吧！"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        	
        } else {
        	ttt2.setShareContent(want.productName+"免费送，赶紧来抢吧!"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        }
        ttt2.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
        {
        	ttt2.setShareImage(new UMImage(want, R.drawable.defaultimage));
        }
        else
        {
        	ttt2.setShareImage(new UMImage(want, want.imageUrl));
        }
        ttt2.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
    	want.shareTarget.setShareMedia(ttt2);
 
    	// The Douban content repeats the same rules again.
    	DoubanShareContent ttt3  = new DoubanShareContent();
    	if (Double.parseDouble(want.price) > 0) {
        	ttt3.setShareContent(want.productName+"，只要"+want.price+"元，赶快来抢吧！"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        	
        } else {
        	ttt3.setShareContent(want.productName+"免费送，赶紧来抢吧!"+want.openUrl+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        }
        ttt3.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
        if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
        {
        	ttt3.setShareImage(new UMImage(want, R.drawable.defaultimage));
        }
        else
        {
        	ttt3.setShareImage(new UMImage(want, want.imageUrl));
        }
        ttt3.setTargetUrl(String.valueOf(want.openUrl)+"?type=share"+"&price="+want.price+"&planCode="+want.planCode);
    	want.shareTarget.setShareMedia(ttt3);
    	
    	
    	// The SMS content is a fixed recommendation text that does not depend on the product
    	// fields.
    	SmsShareContent ttt4  = new SmsShareContent();
    	String shareSms="我用小蓝伞,发现好多有用有趣的保险,很靠谱,真心推荐。http://share.example/app";
    	ttt4.setShareContent(shareSms);
    	String targetUrl = want.openUrl;
    	want.shareTarget.setShareMedia(ttt4);
    	
// The panel is limited to these eight platforms, in this order.
want.shareTarget.getConfig().setPlatforms(new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SMS});
        // Sina sign-in gets an SSO handler and a fixed callback URL before the panel opens.
        want.shareTarget.getConfig().setSsoHandler(new SinaSsoHandler());
        want.shareTarget.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
        want.shareTarget.openShare(want, false);
        // Successful posts are reported by WantShareResultListener as a toast.
        want.shareTarget.registerListener(new WantShareResultListener(this));
    }
}
