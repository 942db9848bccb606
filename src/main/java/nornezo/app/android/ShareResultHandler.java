/*
 * Main-thread handler for coupon-code results that branches on PayView.countI, as set by the click
 * listeners. In mode 1 it stores the product name, sets up several per-platform share contents
 * that carry one signed link, opens the share panel and logs an analytics event. In mode 2 it
 * hands the code and product name to showCouponResult. On failure it toasts the network error, the
 * server text or a generic message.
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

class ShareResultHandler extends Handler {

    ShareResultHandler(PayView payview) {
        super();
        payView = payview;
    }

    public void handleMessage(Message msg) {
        payView.isNetError = msg.getData().getBoolean("isNetError");
        // Missing keys read as false or null, so an empty bundle takes the failure branch with the
        // generic message.
        payView.sendSuccess = msg.getData().getBoolean("sendSuccess");
        payView.otherError = msg.getData().getString("Othererror");
        if (payView.progressDialog != null)
            payView.progressDialog.dismiss();
        if (payView.sendSuccess) {
            // A countI other than 1 or 2 does nothing on success beyond dismissing the dialog.
            if (payView.countI == 1) {
                String Code = msg.getData().getString("Code");
                payView.shareItemName = msg.getData().getString("ProductName");
                payView.setupWeixinShare();
                payView.setupQqShare();
                payView.setupSmsShare();
                // The link is getShareUrl() + shareToken + "&f=" + MD5(shareToken +
                // getInsureSplitString()). For token "abc" and split string S, that is the share
                // URL followed by "abc&f=" and md5("abc" + S). Each content below rebuilds this
                // same link, so a change to the format must be made in every copy.
                String TencentWbUrl = (new StringBuilder(String.valueOf(Parameters.getShareUrl()))).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString();
                TencentWbShareContent weiboContent = new TencentWbShareContent();
                // The share text is a fixed greeting followed directly by the link, with no
                // separator.
                weiboContent.setShareContent((new StringBuilder("\u9001\u4F60\u4E00\u4EFD\u610F\u5916\u60CA\u559C\uFF0C\u62C6\u5F00\u770B\u770B\uFF01")).append(Parameters.getShareUrl()).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                weiboContent.setTargetUrl((new StringBuilder(String.valueOf(Parameters.getShareUrl()))).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                weiboContent.setShareImage(new UMImage(payView, R.drawable.robshare));
                payView.socialService.setShareMedia(weiboContent);
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.setShareContent((new StringBuilder("\u9001\u4F60\u4E00\u4EFD\u610F\u5916\u60CA\u559C\uFF0C\u62C6\u5F00\u770B\u770B!")).append(Parameters.getShareUrl()).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                sinaContent.setTargetUrl((new StringBuilder(String.valueOf(Parameters.getShareUrl()))).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                sinaContent.setShareImage(new UMImage(payView, R.drawable.robshare));
                payView.socialService.setShareMedia(sinaContent);
                DoubanShareContent doubanContent = new DoubanShareContent();
                doubanContent.setShareContent((new StringBuilder("\u9001\u4F60\u4E00\u4EFD\u610F\u5916\u60CA\u559C\uFF0C\u62C6\u5F00\u770B\u770B! ")).append(Parameters.getShareUrl()).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                doubanContent.setShareImage(new UMImage(payView, R.drawable.robshare));
                doubanContent.setTargetUrl((new StringBuilder(String.valueOf(Parameters.getShareUrl()))).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                payView.socialService.setShareMedia(doubanContent);
                // The SMS content gets text only, with no image or target URL set.
                SmsShareContent smsComntent = new SmsShareContent();
                smsComntent.setShareContent((new StringBuilder("\u9001\u4F60\u4E00\u4EFD\u610F\u5916\u60CA\u559C\uFF0C\u62C6\u5F00\u770B\u770B! ")).append(Parameters.getShareUrl()).append(payView.shareToken).append("&f=").append(Utils.getMD5Str((new StringBuilder(String.valueOf(payView.shareToken))).append(Parameters.getInsureSplitString()).toString())).toString());
                // Only the two WEIXIN platforms are listed for the panel. The other contents are
                // set as share media on the same service object.
                payView.socialService.getConfig().setPlatforms(new SHARE_MEDIA[] {
                    com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE
                });
                payView.socialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
                payView.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
                payView.socialService.openShare(payView, false);
                HashMap<String, String> map = new HashMap<>();
                map.put("FreeInsurance_Home_Snapup_Success_toShare", payView.shareItemName);
                Utils.onEvent(payView.getApplicationContext(), "FreeInsurance_Home_Snapup_Success_toShare", map, 1L);
                // The post listener is registered after the panel opens. ShareListener toasts only
                // on status 200.
                payView.socialService.registerListener(new ShareListener(this));
            } else if (payView.countI == 2) {
                payView.showCouponResult(msg.getData().getString("Code"), msg.getData().getString("ProductName"));
            }
        } else {
            // Unlike PayResultHandler, this has no server-timeout case. Errors are checked as
            // network first, then server text, then generic.
            if (payView.isNetError)
                Utils.GetToastView(payView, "\u8FDE\u63A5\u5931\u8D25:\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5!");
            else
            if (payView.otherError != null)
                Utils.GetToastView(payView, payView.otherError);
            else
                Utils.GetToastView(payView, "\u7A0B\u5E8F\u53D1\u751F\u610F\u5916");
            return;
        }
    }

    final PayView payView;
}
