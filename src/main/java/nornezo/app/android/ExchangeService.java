package nornezo.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

/**
 * The pregnancy cover's exchange (PregnancySelect's "兑换服务"): the exchange page of plan
 * INS000100 for the signed-in member, which the member can also share.
 */
public class ExchangeService extends InstonyActivity {
	String productName = "孕期乐兑换服务";
	String planCode = "INS000100";
	String price = "0";
	String imageUrl = "";
	/** The exchange page; the share adds the member and check value to it. */
	String productUrl;
	final UMSocialService umSocialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private WebView webView;
	private ImageView noNetworkImage;

	private String shareTitle() {
		return Double.parseDouble(price) > 0 ? productName + "，只要" + price + "元，赶快来抢吧！" : productName + "免费送，赶紧来抢吧!";
	}

	private String shareUrl() {
		return productUrl + "&type=share&price=" + price + "&planCode=" + planCode;
	}

	final void shareWeixin() {
		new UMWXHandler(this, Parameters.getWXAPPID(), Parameters.getWXAPPKEY()).addToSocialSDK();
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent("保险黑板擦，小风险，赚大钱！");
		weixin.setTitle(shareTitle());
		weixin.setTargetUrl(shareUrl());
		weixin.setShareImage(new UMImage(this, R.drawable.defaultimage));
		umSocialService.setShareMedia(weixin);
		UMWXHandler circleHandler = new UMWXHandler(this, Parameters.getWXAPPID(), Parameters.getWXAPPKEY());
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent("保险黑板擦，小风险，赚大钱！");
		circle.setTitle(shareTitle());
		circle.setTargetUrl(shareUrl());
		circle.setShareImage(new UMImage(this, R.drawable.defaultimage));
		umSocialService.setShareMedia(circle);
	}

	final void shareQQ() {
		new UMQQSsoHandler(this, "local-qq-appid", "local-qq-appkey").addToSocialSDK();
		new QZoneSsoHandler(this, "local-qq-appid", "local-qq-appkey").addToSocialSDK();
		QQShareContent qq = new QQShareContent();
		qq.setShareContent("保险黑板擦，小风险，赚大钱！");
		qq.setTitle(shareTitle());
		qq.setTargetUrl(shareUrl());
		qq.setShareImage(new UMImage(this, R.drawable.defaultimage));
		umSocialService.setShareMedia(qq);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("保险黑板擦，小风险，赚大钱！");
		qzone.setTitle(shareTitle());
		qzone.setTargetUrl(shareUrl());
		qzone.setShareImage(new UMImage(this, R.drawable.defaultimage));
		umSocialService.setShareMedia(qzone);
	}

	final void shareBySms() {
		new SmsHandler().addToSocialSDK();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangeservice);
		productUrl = Parameters.getHttpClientUrl() + "/page/exchange";
		((Button) findViewById(R.id.btnback)).setOnClickListener(new ExchangeFinishClickListener(this));
		((Button) findViewById(R.id.btnshare)).setOnClickListener(new ExchangeShareClickListener(this));
		webView = (WebView) findViewById(R.id.webview1);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		if (!Utils.checkNetwork(this)) {
			webView.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.VISIBLE);
			return;
		}
		String member = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(productUrl + "?memberID=" + member + "&planCode=" + planCode
				+ "&f=" + Utils.getMD5Str(member + Parameters.getInsureSplitString()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
}
