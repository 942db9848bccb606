/*
 * Shows a payment page inside a WebView and reports to the caller whether the payment reached a
 * return page. onCreate binds views and listeners, registers the WeChat API and calls loadPayPage.
 * loadPayPage picks a title from the URL, shows a spinning loading image and starts the load, and
 * swaps in a tap-to-retry image when there is no network. Each load creates a new share token,
 * which goes into every share link built for WeChat, WeChat Moments, QQ and QZone. Clicks and
 * handler messages go to separate listener and handler classes that each hold this activity.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.utils.Utils;

public class PayView extends InstonyActivity {
	FrameLayout loadingLayout;
	ImageView loadingImage;
	WebView webView;

	private Button backButton;
	ImageView noNetworkImage;
	ProgressDialog progressDialog;
	TextView titleText;
	private RelativeLayout contentLayout;
	Button shareButton;

	boolean isNetError;
	boolean isServerError;
	boolean sendSuccess;
	String couponPlanCode;
	int countI;
	String otherError;
	String couponUse;

	String shareItemName;
	PopupWindow popupWindow;

	private IWXAPI wxApi;
	/**
	 * Share setup methods put their content on this service, and onActivityResult uses it to find
	 * the single sign-on handler for a request code.
	 */
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	String currentUrl;
	/**
	 * A random UUID in upper case without hyphens, so 32 hex characters; it is replaced on each
	 * loadPayPage call.
	 */
	String shareToken;
	Handler handler = new PayResultHandler(this);


	private OnClickListener retryListener = new PayViewRetryClickListener(this);// 重新加载

	private OnClickListener backListener = new PayClickListener(this);// 返回页面

	private OnClickListener shareCouponListener = new ShareCouponClickListener(this);

	Handler resultHandler = new ShareResultHandler(this);
	
	/**
	 * Appends the current time in milliseconds to the prefix, so "webpage" gives "webpage"
	 * followed by the millisecond digits; a null prefix gives the digits alone.
	 */
	private String createTransactionId(String str) {
		if (str == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return str + System.currentTimeMillis();
	}
	
	/**
	 * Sends a webpage message to the WeChat timeline; wxApi must already be created and registered
	 * in onCreate. The link is the share URL plus the token plus "&f=" and the MD5 of the token
	 * joined to the split string, the same link the other share setups build. shareUrl is used as
	 * the item name in the title and in the event.
	 */
	private void shareToMoments(String shareCode, String shareUrl){
		WXWebpageObject webPage = new WXWebpageObject();
		WXMediaMessage mediaMessage = new WXMediaMessage();
		mediaMessage.mediaObject = webPage;
		webPage.webpageUrl = Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString());
		mediaMessage.title = "送给你一份“" + shareUrl +"”，快来体验吧！";
		Bitmap thumb = Utils.readBitmap(getApplicationContext(), R.drawable.robshare, 2);
		mediaMessage.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("webpage");
		req.message = mediaMessage;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		
		// Logs an analytics event keyed "robsuccessshare" with the channel label joined to the
		// item name.
		Map<String, String> params = new HashMap<String, String>();
		params.put("robsuccessshare", "微信朋友圈" + shareUrl);
		Utils.onEvent(getApplicationContext(), "robsuccessshare", params, 1L);
	}

	/**
	 * Must run before bindListeners and loadPayPage, which use these fields without null checks.
	 */
	private void bindViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		webView = (WebView) findViewById(R.id.webview1);
		titleText = (TextView) findViewById(R.id.tvtitle);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		contentLayout = (RelativeLayout) findViewById(R.id.rl1);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		noNetworkImage.setOnClickListener(retryListener);
		shareButton.setOnClickListener(shareCouponListener);
	}

	/**
	 * 加载支付方式
	 */
	final void loadPayPage() {
		shareToken = UUID.randomUUID().toString().toUpperCase(Locale.CHINA)
				.replace("-", "");
		// An empty URL matches none of the return paths, so finishWithResult reports 2 until
		// currentUrl changes.
		currentUrl = "";
		noNetworkImage.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// android图片动画
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		loadingImage.startAnimation(anim);
		// Needs an intent extra named "url"; if the extras or the URL are missing, this throws
		// NullPointerException.
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("url");
		// The checks run in order and contains is case-sensitive, so a URL holding both "alipay"
		// and "ins" gets the Alipay title. The "INS000013" branch is reached only when the URL has
		// no lowercase "ins". Any other URL hides contentLayout.
		if (url.contains("alipay")) {
			titleText.setText(getResources().getString(R.string.ALIPAY));
		} else if (url.contains("baidu")) {
			titleText.setText(getResources().getString(R.string.BAIDUPAY));
		} else if (url.contains("ins")) {
			titleText.setText(getResources().getString(R.string.INSTONYPAY));
		} else if(url.contains("INS000013")) {
			titleText.setText("极致延乐");
		}else{
			contentLayout.setVisibility(View.GONE);
		}
		webView.setVerticalScrollbarOverlay(true);
		WebSettings wseting = webView.getSettings();
		// 设置webview推荐使用的窗口，使html界面自适应屏幕
		wseting.setUseWideViewPort(true);
		wseting.setLoadWithOverviewMode(true);
		// 设置webview支持放大与缩小
		wseting.setBuiltInZoomControls(false);
		// 设置webview是否支持缩放
		wseting.setSupportZoom(false);
		wseting.setJavaScriptEnabled(true);
		// Skips the cache so every load fetches the page from the network.
		wseting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);
		// The network check runs after loadUrl, so with no connection showNoNetwork blanks the
		// load that was just started.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
	}

	/**
	 * Leaves the WebView hidden while the no-network image is visible, so a late page load does
	 * not cover the retry image.
	 */
	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		if(noNetworkImage.getVisibility() == View.VISIBLE){
			return;
		}
		webView.setVisibility(View.VISIBLE);
	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Loading empty data clears what the WebView was showing before the retry image appears.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);

	}

	/**
	 * Returns result 1 when currentUrl contains one of the four return paths, otherwise 2. For
	 * example, "…/bxhbc/baiduReturn?id=1" gives 1 and "" gives 2. Both paths use the same slide
	 * transition.
	 */
	final void finishWithResult() {
		if (currentUrl.contains("bxhbc/alipayReturn")||currentUrl.contains("bxhbc/bxhbcInsPaySuccess")||currentUrl.contains("bxhbc/baiduReturn")||currentUrl.contains("bxhbc/ReturnUrl")) {
			setResult(1);// 支付成功
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		} else {
			setResult(2);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	}

	private OnClickListener smsShareListener = new ShareCouponWithCloseListener(this);
	
	/**
	 * Registers the SMS channel with the social SDK; it builds no content of its own.
	 */
	final void setupSmsShare(){
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	private OnClickListener weixinShareListener = new CouponUseClickListener(this);
	
	/**
	 * Registers one WeChat handler for chats and a second one set to Moments, then puts both
	 * content objects on socialService. shareItemName and shareToken must be set first, because
	 * they go into the text and the link.
	 */
	final void setupWeixinShare(){
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		WeiXinShareContent content = new WeiXinShareContent();
		content.setShareContent("送给你一份“" + shareItemName + "”，快来体验吧！");
		content.setTitle("送你一份意外惊喜，拆开看看！");
		content.setTargetUrl(Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString()));
		content.setShareImage(new UMImage(this, R.drawable.robshare));
		socialService.setShareMedia(content);
		
		UMWXHandler circleHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		CircleShareContent circleContent = new CircleShareContent();
		circleContent.setShareContent("送给你一份“" + shareItemName + "”，快来体验吧！");
		circleContent.setTitle("送你一份意外惊喜，拆开看看！");
		circleContent.setShareImage(new UMImage(this, R.drawable.robshare));
		circleContent.setTargetUrl(Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString()));
		socialService.setShareMedia(circleContent);
	}

	private OnClickListener qqShareListener = new PayViewCloseClickListener(this);

	private OnClickListener zoneShareListener = new PayViewCancelClickListener(this);

	/**
	 * Registers the QQ and QZone handlers and builds content for both with the same token-based
	 * link. The QZone text is fixed and does not use shareItemName.
	 */
	final void setupQqShare(){
		UMQQSsoHandler qqHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent("送给你一份“" + shareItemName + "”，快来体验吧！");
		qqContent.setTitle("送你一份意外惊喜，拆开看看！");
		qqContent.setShareImage(new UMImage(this, R.drawable.robshare));
		qqContent.setTargetUrl(Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString()));
		socialService.setShareMedia(qqContent);
		
		QZoneShareContent zoneContent = new QZoneShareContent();
		zoneContent.setTitle("送你一份意外惊喜，拆开看看！");
		zoneContent.setShareImage(new UMImage(this, R.drawable.robshare));
		zoneContent.setShareContent("保险黑板擦，小风险，赚大钱！");
		zoneContent.setTargetUrl(Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString()));
		socialService.setShareMedia(zoneContent);
	}

	/**
	 * The coupon code the server gave for this page's share token (countI 2), in a dialog.
	 */
	final void showCouponResult(String code, String productName) {
		// Both buttons share one dismiss listener class, and the negative button has an empty
		// label.
		AlertBuilder builder = new AlertBuilder(this);
		builder.setMessage("“" + productName + "”优惠码: " + code)
				.setNegativeButton("", new PayCouponDismissListener(this))
				.setPositiveButton("知道了", new PayCouponDismissListener(this));
		builder.create().show();
	}

	/**
	 * popupWindow must already be assigned; this method never creates it.
	 */
	final void dismissPopup() {
		popupWindow.dismiss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.payview);
		bindViews();
		bindListeners();
		
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp(Parameters.getWXAPPID());
		loadPayPage();
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView and closes the progress dialog if one was created.
		super.onDestroy();
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private android.view.View.OnKeyListener backKeyListener = new PayViewBackKeyListener(
			this);// 返回键退出page

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key calls finishWithResult. The method returns false
		// for every key, so the event is not marked as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return false;
	}
}
