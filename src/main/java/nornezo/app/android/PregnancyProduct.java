/*
 * An Android screen that shows a product detail page. `onCreate` finds the views, binds the
 * buttons and then calls `loadProduct`. `loadProduct` reads the intent extras, adds the member
 * token, plan code and an MD5 signature to the page URL, and loads that URL in a WebView while a
 * spinning overlay is shown. A background thread fetches the product bitmap. The share methods put
 * WeChat, WeChat circle, QQ and QZone content on the shared Umeng social service, and
 * `onActivityResult` either reloads the page in comment view or passes the result to the SDK's SSO
 * handler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.TextView;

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

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.NormalDialog;
import nornezo.android.utils.Utils;

public class PregnancyProduct extends InstonyActivity {
	private TextView tv1;
	String imageUrl;
	ImageView imageview1;
	WebView webView;
	ImageView imgOuterNetwork;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	String planCode;
	private Button btnShare;
	private Button btnbuy;
	private Button btnBack;
	private String openUrl;
	String shareUrl;
	String shareImageUrl;
	String productName;
	private ImageView imgLoading;
	ProgressDialog progressDialog;
	Bitmap bmp;
	String image1Url;
	PopupWindow popupWindow;
	boolean pageFlag;
	boolean shareFlag;
	boolean orderFlag;
	String extraInfo;
	String extraTitle;
	String extraContent;
	String startDate="";
	String endDate="";
	String price;
	String policyNum;
	// set by the result handlers
	boolean netError;
	boolean serverError;
	boolean noMoreData;
	String otherError;
	String cardNo;
	String wantType;
	private FrameLayout frameLayout;
	/**
	 * One service instance is shared by every share method and by `onActivityResult`, so the SSO
	 * handlers registered while sharing are the ones found later when a result comes back.
	 */
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	/**
	 * Each listener and handler below gets this activity when the instance is built, before
	 * `onCreate` runs, so none of them may touch views in its constructor.
	 */
	private View.OnClickListener imgOuterNetworkListner = new PregnancyProductClickListener(this);
	Handler imageHandler = new ImageLoadHandler(this);

	/**
	 * Back with no repeat count closes the page through `closePage`, which adds the slide-out
	 * animation. The method returns false for every key, so no key event is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			this.closePage();
		}
		return false;
	}

	private View.OnClickListener rightBtnListener = new ActionClickListener(this);
	private View.OnClickListener leftBtnListener =new SignCheckClickListener(this);
	Handler loadHandler = new ProductLoadHandler(this);
	Handler dataHandler = new ProductDataHandler(this);
	Handler shareHandler = new ProductResultHandler(this);
	Handler statusHandler = new ProductStatusHandler(this);
	Handler refreshHandler = new ProductUpdateHandler(this);
	private View.OnClickListener optionClickListener = new ProductOptionClickListener(this);
	private View.OnClickListener menuClickListener = new ProductMenuClickListener(this);
	private View.OnClickListener panelClickListener = new ProductPanelClickListener(this);
	private View.OnKeyListener keyListener = new ProductKeyListener(this);
	
	NormalDialog alertHolder;

	/**
	 * Must run after `initViews`, because it uses `imgOuterNetwork`, the labels, the buttons,
	 * `frameLayout` and `webView` right away.
	 */
	final void loadProduct() {
		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		planCode=b.getString("plancode");
		image1Url=b.getString("img1");
		openUrl = b.getString("openurl");
		productName=b.getString("productname");
		policyNum=b.getString("yunqilePolicynum");
		// Any exception thrown while reading the dates is swallowed, so a failure here never stops
		// the page from loading.
		try {
			startDate=b.getString("startDate");
			endDate=b.getString("endDate");
			
		} catch (Exception e) {
		
		}
		
		// The no-network image is hidden first, because `showWebContent` only reveals the WebView
		// while that image is not visible.
		imgOuterNetwork.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
		// An empty `openUrl` skips the query building and is loaded as it is.
		if(!openUrl.equals("")){
			String token="";
			Utils u=new Utils();
			// When `isSign` returns true, `token` stays empty, so `memberID` is sent blank and `f`
			// is the MD5 of the split string alone.
			if(!u.isSign(this.getApplicationContext())){
				token=Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId);
			}
			
			// "f" is the MD5 signature of the member id and the insure split string
			if(openUrl.contains("?")){
				openUrl=openUrl+"&memberID="+token+"&planCode="+planCode+"&f="+Utils.getMD5Str(token+Parameters.getInsureSplitString());
			}else{
				openUrl=openUrl+"?memberID="+token+"&planCode="+planCode+"&f="+Utils.getMD5Str(token+Parameters.getInsureSplitString());
			}
			
		}
		// The bitmap is fetched on a new thread so the UI thread is not blocked while the rest of
		// the page is set up.
		new Thread(new ProductBitmapLoader(this))
				.start();
		imageview1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		tv1.setText(productName);
		btnbuy.setText("\u53c2\u4e0e");
		// This frame is the loading overlay. It stays visible until `showWebContent` or
		// `showNoNetwork` hides it.
		frameLayout.setVisibility(FrameLayout.VISIBLE);
		// Spin the loading indicator while the page loads
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		LinearInterpolator interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
		imgLoading.startAnimation(animation);

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// JavaScript is on for the page, and LOAD_NO_CACHE makes each load fetch the page again
		// instead of reusing a stored copy.
		webSettings.setJavaScriptEnabled(true);
		webSettings
				.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ProductWebViewClient(this
				));
		Utils u=new Utils();
		String loginString=Utils.JM(u.GetLocalMemberInfo(this.getApplicationContext()).memberId);
		
		String md5String=Utils.getMD5Str(loginString+Parameters.getInsureSplitString());

		webView.loadUrl(openUrl);
		
		// The network is checked after `loadUrl` is started. With no connection, `showNoNetwork`
		// stops the spinner, replaces the page content and shows the tappable no-network image.
		if(!Utils.checkNetwork(this)){
			this.showNoNetwork();
		}
		
		// Report the product page view
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("product",productName);
		Utils.onEvent(this.getApplicationContext(),"product",map,1L);
	}

	private void initViews() {
		imgOuterNetwork = (ImageView) findViewById(nornezo.app.android.R.id.imgnonetwork);
		imgOuterNetwork
				.setOnClickListener(imgOuterNetworkListner);

		frameLayout = (FrameLayout) findViewById(R.id.fl11);
		imgLoading = (ImageView) findViewById(R.id.imgloading);
	
		tv1 = (TextView) findViewById(nornezo.app.android.R.id.tvtitle);
		btnShare = (Button) findViewById(R.id.btnshare);
		btnbuy = (Button) findViewById(R.id.btnbuy);
		btnBack = (Button) findViewById(R.id.btnback);
		imageview1 = (ImageView) findViewById(R.id.imageproduct);
		webView = (WebView) findViewById(R.id.webview);
		tv5 = (TextView) findViewById(R.id.tvrmb);
		tv6 = (TextView) findViewById(R.id.tvprice);
		tv7 = (TextView) findViewById(R.id.tvoldprice);

		tv2 = (TextView) findViewById(R.id.tvnowlabel);
		tv3 = (TextView) findViewById(R.id.tvnowaccount);
		
		tv4 = (TextView) findViewById(R.id.tvsellremark);

	}

	private void bindListeners() {
		btnBack.setOnClickListener(rightBtnListener);
		btnbuy.setOnClickListener(leftBtnListener);

	}

	/**
	 * The calls must stay in this order: `initViews` fills the view fields that `bindListeners`
	 * and `loadProduct` use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.claimproductdetail);
		this.initViews();
		this.bindListeners();
		this.loadProduct();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are removed before `destroy` so the WebView is torn down with nothing
		// attached to it.
		webView.removeAllViews();
		webView.destroy();

		// Any exception during cleanup is swallowed, so the teardown steps cannot crash the app on
		// exit.
		try {

			if (bmp != null) {

				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
					// The field is cleared after recycling so later code sees null instead of a
					// recycled bitmap.
					bmp = null;
				}
				// Ask the GC to reclaim the bitmap memory
				System.gc();
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Stops the spinner and hides the overlay. The WebView is shown only if `showNoNetwork` has
	 * not already shown the no-network image, so a network failure stays on screen.
	 */
	final void showWebContent() {
		imgLoading.setAnimation(null);
		frameLayout.setVisibility(FrameLayout.GONE);
		if(imgOuterNetwork.getVisibility()!=View.VISIBLE){
			webView.setVisibility(View.VISIBLE);
		}
		
	}

	final void showNoNetwork() {
		imgLoading.setAnimation(null);
		frameLayout.setVisibility(FrameLayout.GONE);
		webView.loadData("", "", "");
		imgOuterNetwork.setVisibility(View.VISIBLE);
	}

	final void closePage() {

		// The dialog is dismissed only while it is showing, before `finish` ends the activity.
		if (progressDialog != null) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

			}

		}

		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);

	}

	/**
	 * Registers SMS as one more share platform with the social SDK.
	 */
	final void setupSmsShare() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 * Registers two WeChat handlers, a second one with `setToCircle(true)` for the friend circle,
	 * and builds one content object for each. The title depends on the price: a `price` of "9.9"
	 * parses to a value above 0 and gives the title that includes the price, while "0" gives the
	 * other title.
	 */
	final void shareWeixin() {
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// WeChat friend share content
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("\u4fdd\u9669\u9ed1\u677f\u64e6\uff0c\u5c0f\u98ce\u9669\uff0c\u8d5a\u5927\u94b1\uff01");
		if (Double.parseDouble(this.price) > 0) {
			weixinContent.setTitle(productName + "\uff0c\u53ea\u8981" + this.price + "\u5143\uff0c\u8d76\u5feb\u6765\u62a2\u5427\uff01");
		} else {
			weixinContent.setTitle(productName + "\u514d\u8d39\u9001\uff0c\u8d76\u7d27\u6765\u62a2\u5427!");
		}
		// The share parameters are added with "&", so `shareUrl` is expected to already carry a
		// query.
		weixinContent
				.setTargetUrl(this.shareUrl + "&type=share"+"&price="+this.price+"&planCode="+this.planCode);

		// If `Utils.getBitmap` returns null for the share image URL, the bundled default drawable
		// is shared instead.
		if (Utils.getBitmap(this.getApplicationContext(),
				shareImageUrl, false) == null) {
			weixinContent.setShareImage(new UMImage(this,
					nornezo.app.android.R.drawable.defaultimage));
		} else {
			weixinContent.setShareImage(new UMImage(this,shareImageUrl));
		}

		socialService.setShareMedia(weixinContent);

		// WeChat friend circle share content
		CircleShareContent circleContent = new CircleShareContent();

		circleContent.setShareContent("\u4fdd\u9669\u9ed1\u677f\u64e6\uff0c\u5c0f\u98ce\u9669\uff0c\u8d5a\u5927\u94b1\uff01");
		if (Double.parseDouble(this.price) > 0) {
			circleContent.setTitle(productName + "\uff0c\u53ea\u8981" + this.price + "\u5143\uff0c\u8d76\u5feb\u6765\u62a2\u5427\uff01");
		} else {
			circleContent.setTitle(productName + "\u514d\u8d39\u9001\uff0c\u8d76\u7d27\u6765\u62a2\u5427!");
		}
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		if (Utils.getBitmap(this.getApplicationContext(),
				shareImageUrl, false) == null) {
			circleContent.setShareImage(new UMImage(this,
					nornezo.app.android.R.drawable.defaultimage));
		} else {
			circleContent.setShareImage(new UMImage(this,
					shareImageUrl));
		}

		circleContent
				.setTargetUrl(this.shareUrl +"&type=share"+"&price="+this.price+"&planCode="+this.planCode);

		// Set the share content for WeChat friend circle.
		socialService.setShareMedia(circleContent);
	}

	/**
	 * Works like `shareWeixin`, for QQ and QZone: each platform's SSO handler is registered, then
	 * a content object with the same title rule, image fallback and target URL is set on the
	 * social service.
	 */
	final void shareQQ() {
		// Register QQ and QZone support
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qzoneSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent("\u4fdd\u9669\u9ed1\u677f\u64e6\uff0c\u5c0f\u98ce\u9669\uff0c\u8d5a\u5927\u94b1\uff01");
		if (Double.parseDouble(this.price) > 0) {
			qqShareContent.setTitle(productName + "\uff0c\u53ea\u8981" + this.price + "\u5143\uff0c\u8d76\u5feb\u6765\u62a2\u5427\uff01");
		} else {
			qqShareContent.setTitle(productName + "\u514d\u8d39\u9001\uff0c\u8d76\u7d27\u6765\u62a2\u5427!");
		}
		if (Utils.getBitmap(this.getApplicationContext(),
				shareImageUrl, false) == null) {
			qqShareContent.setShareImage(new UMImage(this,
					nornezo.app.android.R.drawable.defaultimage));
		} else {
			qqShareContent.setShareImage(new UMImage(this,
					shareImageUrl));
		}
		qqShareContent
				.setTargetUrl(this.shareUrl +"&type=share"+"&price="+this.price+"&planCode="+this.planCode);
		socialService.setShareMedia(qqShareContent);

		// QZone share content
		QZoneShareContent qzone = new QZoneShareContent();
		if (Double.parseDouble(this.price) > 0) {
			qzone.setTitle(productName + "\uff0c\u53ea\u8981" + this.price + "\u5143\uff0c\u8d76\u5feb\u6765\u62a2\u5427\uff01");
		} else {
			qzone.setTitle(productName + "\u514d\u8d39\u9001\uff0c\u8d76\u7d27\u6765\u62a2\u5427!");
		}
		if (Utils.getBitmap(this.getApplicationContext(),
				shareImageUrl, false) == null) {
			qzone.setShareImage(new UMImage(this,
					nornezo.app.android.R.drawable.defaultimage));
		} else {
			qzone.setShareImage(new UMImage(this, shareImageUrl));
		}

		qzone.setShareContent("\u4fdd\u9669\u9ed1\u677f\u64e6\uff0c\u5c0f\u98ce\u9669\uff0c\u8d5a\u5927\u94b1\uff01");
		qzone.setTargetUrl(this.shareUrl +"&type=share"+"&price="+this.price+"&planCode="+this.planCode);

		socialService.setShareMedia(qzone);
	}

	/**
	 * `popupWindow` must already be set before this is called.
	 */
	final void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * Result code 2 reloads the current page URL with "&view=comment" appended. Any other result
	 * goes to the SSO handler the social SDK has for `requestCode`, if it has one, so a sign-in
	 * started while sharing can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == 2) {
			String homeUrl = webView.getUrl();
			webView.loadUrl(homeUrl + "&view=comment");
		} else {

			UMSsoHandler ssoHandler = socialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode,
						intent);
			}
		}

	}

}
