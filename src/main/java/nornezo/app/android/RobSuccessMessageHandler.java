/*
 * Handles the coupon fetch result posted by CouponCodeFetchRunnable. It copies the message's flags
 * into the activity's fields, dismisses the progress dialog, and then either builds and opens the
 * social share panel or shows a toast that names the failure. The success path runs only when
 * robResultState is 1, which CouponSendClickListener sets; that path sets share content for
 * several platforms, logs an analytics event and registers a ShareCompleteListener.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class RobSuccessMessageHandler extends Handler {

    final RobSuccess activity;

    RobSuccessMessageHandler(RobSuccess activity) {
        this.activity = activity;
    }
    @Override
	public void handleMessage(Message msg) {
		// Each message overwrites all four fields, and a missing key reads as false or null, so an
		// earlier result never carries over. isShareWeixin holds the network-error flag, isShareQQ
		// the server-error flag and isShareCircle the success flag.
		this.activity.isShareWeixin = msg.getData().getBoolean("isNetError");
		this.activity. isShareQQ = msg.getData().getBoolean("isServerError");
		this.activity.isShareCircle = msg.getData().getBoolean("sendSuccess");
		this.activity.shareUrl=msg.getData().getString("Othererror");
		// The dialog is closed before the branches, so it goes away on every outcome.
		if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
		}
		if (this.activity.isShareCircle) {
			if (this.activity.robResultState==1) {
				msg.getData().getString("Code");
				this.activity.productName = msg.getData().getString("ProductName");
				// The activity's own methods prepare the Weixin, QQ and SMS content before the
				// remaining platforms are set here.
				this.activity.shareToWeixin();
				this.activity.shareToQq();
				this.activity.addSmsShare();

				String url = Parameters.getShareUrl()+this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString());
				// 腾讯微博分享
				TencentWbShareContent tencent = new TencentWbShareContent();
				// The share link is the base share URL, then shareId, then "&f=" and the MD5 of
				// shareId joined with the insure split string; for shareId "42" it is base +
				// "42&f=" + MD5("42" + split).
				tencent.setShareContent("送你一份意外惊喜，拆开看看！" + Parameters.getShareUrl() +this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				tencent.setTargetUrl(Parameters.getShareUrl() +this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				tencent.setShareImage(new UMImage(this.activity, R.drawable.robshare));
				this.activity.shareService.setShareMedia(tencent);
				// 新浪分享
				SinaShareContent sina = new SinaShareContent();
				sina.setShareContent("送你一份意外惊喜，拆开看看!" + Parameters.getShareUrl() + this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				sina.setTargetUrl(Parameters.getShareUrl() +this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				sina.setShareImage(new UMImage(this.activity, R.drawable.robshare));
				this.activity.shareService.setShareMedia(sina);
				//豆瓣网
				DoubanShareContent douban=new DoubanShareContent();
				douban.setShareContent("送你一份意外惊喜，拆开看看! "+Parameters.getShareUrl()+this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				douban.setShareImage(new UMImage(this.activity, R.drawable.robshare));
				douban.setTargetUrl(Parameters.getShareUrl()+this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				this.activity.shareService.setShareMedia(douban);
				//短信分享
				SmsShareContent sms = new SmsShareContent();
				sms.setShareContent("送你一份意外惊喜，拆开看看! "+Parameters.getShareUrl()+this.activity.shareId+"&f="+Utils.getMD5Str(this.activity.shareId+Parameters.getInsureSplitString()));
				// Sets the panel's platforms to the two Weixin targets.
				this.activity.shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
				//新浪微博回调
				this.activity.shareService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
				// Sina login uses single sign-on, with the callback URL set on the line above.
				this.activity.shareService.getConfig().setSsoHandler(new SinaSsoHandler());
				this.activity.shareService.openShare(this.activity, false);
				HashMap<String, String> events=new HashMap<>();
				// The event stores productName under a key equal to the event name, with a count
				// of 1.
				events.put("FreeInsurance_Home_Snapup_Success_toShare", this.activity.productName);
				Utils.onEvent(this.activity.getApplicationContext(),"FreeInsurance_Home_Snapup_Success_toShare", events , 1L);
				// The completion listener is registered after the panel opens and shows a toast
				// when a share succeeds.
				this.activity.shareService.registerListener(new ShareCompleteListener(this));
			}
		} else {
			// Failures are reported in this order of priority: network error, then server error,
			// then the server text held in shareUrl, then a generic message.
			if (this.activity. isShareWeixin) {
				Utils.GetToastView(this.activity,"连接失败:请检查您的网络连接!");
			} else if (this.activity. isShareQQ) {
				Utils.GetToastView(this.activity,"连接服务器超时!");
			} else {
				if (this.activity.shareUrl != null) {
					Utils.GetToastView(this.activity,this.activity.shareUrl);
				} else {
					Utils.GetToastView(this.activity,"程序发生意外");
				}
			}
		}
 	}
 }
