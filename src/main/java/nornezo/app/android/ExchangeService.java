/*
 * Shows the exchange web page in a WebView, or a no-network image when Utils.checkNetwork fails.
 * It also builds the share title and link that shareWeixin and shareQQ hand to SharePlatforms.
 * productUrl is set in onCreate, so the share helpers only work after it has run. The page request
 * carries the member id passed through Utils.JM and a check value f, which is the MD5 of that id
 * joined with Parameters.getInsureSplitString().
 */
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


import com.umeng.socialize.media.UMImage;

import com.umeng.socialize.sso.SmsHandler;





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
		// With price "0" the parsed value is 0, so the free-gift wording is chosen, while a price
		// such as "9.9" gives the priced wording with 9.9 in it. A price that is not numeric would
		// throw NumberFormatException here.
		return Double.parseDouble(price) > 0 ? productName + "，只要" + price + "元，赶快来抢吧！" : productName + "免费送，赶紧来抢吧!";
	}

	private String shareUrl() {
		// Appends type, price and planCode to productUrl; with the field values shown, the link
		// ends in &type=share&price=0&planCode=INS000100.
		return productUrl + "&type=share&price=" + price + "&planCode=" + planCode;
	}

	final void shareWeixin() {
		SharePlatforms.weixin(this, umSocialService, "保险黑板擦，小风险，赚大钱！", shareTitle(), shareUrl(),
				new UMImage(this, R.drawable.defaultimage));
	}

	final void shareQQ() {
		SharePlatforms.qq(this, umSocialService, "保险黑板擦，小风险，赚大钱！", shareTitle(), shareUrl(),
				new UMImage(this, R.drawable.defaultimage));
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
			// Returning here leaves the WebView unloaded but still assigned, so onDestroy can
			// still call destroy on it.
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
