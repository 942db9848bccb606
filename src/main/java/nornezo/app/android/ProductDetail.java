/*
 * Builds a product page from a stored product record and the intent's extras. onCreate reads them
 * and binds the views, then either starts loading or shows the no-network image and sets the buy
 * button directly. loadProductInfo starts the web page and a product-image thread, and for a sale
 * not yet open it sends a token request handled by TokenCallback. The package-visible fields are
 * state shared with the listener, callback and handler classes built with this activity.
 * updatePanicBuyButton is where the final buy button is chosen.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;


import com.umeng.socialize.media.UMImage;

import com.umeng.socialize.sso.SmsHandler;





import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.entities.NotificationAlert;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.tools.alert.NormalDialog;
import nornezo.android.utils.Utils;

/**
 * The product page every product entry opens. The product comes from Utils.GetInsuranceInfo (the
 * caller stores it first); the page itself is the product's web page, signed with the member. The
 * buy button depends on the product: a countdown with the sale reminder before the sale starts,
 * then grabbing (free products), the plan rules and the purchase form (paid ones), the scanner
 * (the phone screen service) or the scanned code's apply and QR code.
 */
public class ProductDetail extends InstonyActivity {
	// product
	String productId;
	String productName;
	/**
	 * The plan code selects special handling ("TB02"), keys the sale reminders, and goes into the
	 * page and share addresses.
	 */
	String planCode;
	/**
	 * The price as text, never empty after readProduct; isFree uses it to decide whether the page
	 * shows 免费.
	 */
	String price;
	String imageUrl;
	String openUrl;
	String shareUrl;
	String saleStatus;
	String productType;
	String startTime;
	/**
	 * The "back" extra, or "" when it is absent; "Main" makes exitPage open Main.
	 */
	String backTarget;
	private String activeCode;
	private String category;
	private String source;
	private String originalPrice;
	private String description;
	/**
	 * "1", together with a start time still ahead, turns the buy button into a countdown.
	 */
	private String countDownFlag;

	// results the handlers keep
	String defaultText;
	String extraData = "";
	String remark;
	boolean isLoading;
	boolean isCountingDown;

	// views
	WebView webView;
	ImageView productImage;
	ImageView noNetworkImage;
	Button buyButton;
	private Button wantButton;
	private Button backButton;
	private Button shareButton;
	private TextView titleText;
	private TextView priceText;
	private TextView oldPriceText;
	private TextView descriptionText;
	private FrameLayout loadingFrame;
	private ImageView loadingImage;

	ProgressDialog progressDialog;
	ProgressDialog waitDialog;
	NormalDialog alertPopup;
	AlertHelper alertDialogView;
	PopupWindow popupWindow;
	Bitmap bitmap;
	CountDownTimer countDownTimer;
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	// handlers
	Handler loadHandler = new CountdownTimerHandler(this);
	Handler imageHandler = new ImageHandler(this);
	Handler panicHandler = new PaymentCheckHandler(this);
	Handler robHandler = new ClaimCheckHandler(this);
	Handler timerHandler = new ProductDetailWantResultHandler(this);
	Handler countdownHandler = new PurchaseResultHandler(this);

	/**
	 * Reads the product the caller stored and the extras ("back", "activecode").
	 */
	private void readProduct() {
		InsuranceInfo info = new Utils().GetInsuranceInfo(getApplicationContext());
		// a scanned code's products carry their task id instead
		productId = !info.productId.equals("") ? info.productId : info.taskListId;
		productName = info.productName;
		planCode = info.planCode;
		// The price falls back from actualPremium to price to "0". For example, actualPremium ""
		// and price "99" give "99", and both empty give "0", which shows as free.
		price = !info.actualPremium.equals("") ? info.actualPremium : !info.price.equals("") ? info.price : "0";
		originalPrice = !info.premium.equals("") ? info.premium : info.originalPrice;
		imageUrl = info.image;
		openUrl = !info.url.equals("") ? info.url : info.detailUrl;
		saleStatus = info.status;
		productType = info.productType;
		startTime = info.startDate;
		countDownFlag = info.countDownFlag;
		category = info.category;
		source = info.source;
		description = info.description;
		shareUrl = Parameters.getShareUrl() + "goods" + productId;
		Bundle b = getIntent().getExtras();
		// A missing extras bundle or key becomes "", so the later equals checks need no null test.
		backTarget = b == null || b.getString("back") == null ? "" : b.getString("back");
		activeCode = b == null || b.getString("activecode") == null ? "" : b.getString("activecode");
	}

	/**
	 * Binds the views and fills them from the fields readProduct set, so it has to run after
	 * readProduct.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		productImage = (ImageView) findViewById(R.id.imageproduct);
		priceText = (TextView) findViewById(R.id.tvprice);
		oldPriceText = (TextView) findViewById(R.id.tvoldprice);
		descriptionText = (TextView) findViewById(R.id.tvdescription);
		webView = (WebView) findViewById(R.id.webview);
		loadingFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		wantButton = (Button) findViewById(R.id.btnwant);
		buyButton = (Button) findViewById(R.id.btnbuy);

		backButton.setOnClickListener(new ProductDetailBackClickListener(this));
		shareButton.setOnClickListener(new ProductDetailShareClickListener(this));
		noNetworkImage.setOnClickListener(new NetworkCheckClickListener(this));

		titleText.setText(productName);
		// "0" or an unreadable price shows as free
		priceText.setText(isFree() ? "免费" : getResources().getString(R.string.rmb) + price);
		// The old price appears only when it is non-empty and differs as text, e.g. "120" against
		// "99"; equal strings leave it blank.
		if (!originalPrice.equals("") && !originalPrice.equals(price)) {
			oldPriceText.setText(getResources().getString(R.string.rmb) + originalPrice);
		}
		descriptionText.setText(description);
	}

	/**
	 * Treats the price as free when it parses to zero or less, or does not parse at all: "0.00"
	 * and "abc" are free, "12.5" is not.
	 */
	private boolean isFree() {
		try {
			return Double.parseDouble(price) <= 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Loads the product page (signed with the member as the web pages expect), the product image,
	 * and, for a product whose sale is still to start, the server's token and time for the
	 * countdown.
	 */
	final void loadProductInfo() {
		noNetworkImage.setVisibility(View.GONE);
		loadingFrame.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);

		// The token stays empty unless Utils.isSign is false; in that case it is the member id
		// passed through Utils.JM.
		String token = "";
		if (!Utils.isSign(getApplicationContext())) {
			token = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		}
		// The joiner depends on whether the address already has a "?": one ending in "?id=3" gets
		// "&memberID=...", one without gets "?memberID=...". f is computed by Utils.getMD5Str from
		// the token followed by Parameters.getInsureSplitString().
		String url = openUrl + (openUrl.contains("?") ? "&" : "?") + "memberID=" + token
				+ "&planCode=" + planCode + "&f=" + Utils.getMD5Str(token + Parameters.getInsureSplitString());
		// A wide viewport with overview mode fits the page to the screen width. Zoom is off,
		// JavaScript is on, and LOAD_NO_CACHE makes each visit fetch the page again.
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.loadUrl(url);

		// The image loads on its own thread, so neither the page load nor the button setup waits
		// for it.
		new Thread(new ProductImageLoader(this)).start();

		// A countdown applies only when the flag is "1" and Utils.DateToMillions gives a positive
		// value for the start time. Otherwise the on-sale button is set straight away.
		if (countDownFlag.equals("1") && Utils.DateToMillions(getApplicationContext(), startTime) > 0) {
			buyButton.setText(formatDuration(Utils.DateToMillions(getApplicationContext(), startTime)));
			// The reminder tag is set before the toggle listener is attached, so the first tap
			// sees the stored state.
			refreshAlertTag();
			buyButton.setOnClickListener(new TagToggleClickListener(this));
			// An empty form POST to the token endpoint. OkHttp runs TokenCallback on its own
			// thread, not the UI thread.
			Request request = new Request.Builder()
					.url(Parameters.getHttpClientUrl() + "/data/token/getToken")
					.post(new FormEncodingBuilder().build()).build();
			OkHttpManager.getOkHttpManager(getApplicationContext()).OkHttpNewCall(request)
					.enqueue(new TokenCallback(this));
		} else {
			updatePanicBuyButton();
		}
	}

	/**
	 * Sets the buy button for a product on sale (also when the countdown ends).
	 */
	final void updatePanicBuyButton() {
		// The first matching case wins, so the order matters. A sale status of "2", "3" or "0"
		// overrides everything, then plan "TB02", then type "600", then a scanned code, then a
		// paid price, and last the free kinds.
		buyButton.setTextColor(0xFFFFFFFF);
		// The want button is hidden first and shown again only by the scanned-code and paid
		// branches.
		wantButton.setVisibility(View.GONE);
		if (saleStatus.equals("2")) {
			buyButton.setText("已抢光");
			buyButton.setOnClickListener(new DialogClickListener(this));
		} else if (saleStatus.equals("3")) {
			buyButton.setText("已结束");
			buyButton.setOnClickListener(new DialogPromptListener(this));
		} else if (saleStatus.equals("0")) {
			buyButton.setText("即将开始");
			buyButton.setOnClickListener(new ComingSoonBuyClickListener(this));
		} else if (planCode.equals("TB02")) {
			// the phone screen service starts by scanning the phone
			buyButton.setText("立即申请");
			buyButton.setOnClickListener(new InsureClickListener(this));
		} else if (productType.equals("600")) {
			buyButton.setText("立即投保");
			buyButton.setOnClickListener(new InsuranceClickListener(this));
		} else if (!activeCode.equals("")) {
			// a product named by a scanned code: apply, or show the member's QR code
			buyButton.setText("立即申请");
			buyButton.setOnClickListener(new ProductDetailApplyClick(this));
			wantButton.setText("我的二维码");
			wantButton.setVisibility(View.VISIBLE);
			wantButton.setOnClickListener(new ProductDetailSignClick(this));
		} else if (!isFree()) {
			buyButton.setText("立即投保");
			buyButton.setOnClickListener(new PolicyRuleClickListener(this));
			wantButton.setText("我想要");
			wantButton.setVisibility(View.VISIBLE);
			wantButton.setOnClickListener(new BuyClickListener(this));
		} else {
			buyButton.setText("免费抢");
			// Free products split three ways: category "3", else source "1", else the online grab
			// listener.
			if (category.equals("3")) {
				buyButton.setOnClickListener(new RobClickListener(this));
			} else if (source.equals("1")) {
				buyButton.setOnClickListener(new GrabClickListener(this));
			} else {
				buyButton.setOnClickListener(new GrabOnlineClickListener(this));
			}
		}
	}

	/**
	 * "距开抢 HH:MM:SS" (days in front when a day or more).
	 */
	final String formatDuration(long millis) {
		// Negative input clamps to zero and division truncates, so 999 ms shows 00:00:00. For
		// example, 90061000 ms gives 1 day and 3661 s, printed as 距开抢 1天01:01:01.
		long seconds = Math.max(0, millis / 1000);
		long days = seconds / 86400;
		String time = String.format("%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
		return "距开抢 " + (days > 0 ? days + "天" : "") + time;
	}

	/**
	 * The reminder's state on the buy button's tag: "0" a reminder is stored, "1" none.
	 */
	private void refreshAlertTag() {
		// The lookup uses planCode and Utils.Millions(startTime), the same values
		// addNotificationAlert stores.
		if (new NotificationAlertDB(getApplicationContext()).getNotificationAlert(planCode, Utils.Millions(startTime))) {
			buyButton.setTag("0");
		} else {
			buyButton.setTag("1");
		}
	}

	final void addNotificationAlert(View button) {
		NotificationAlert alert = new NotificationAlert();
		alert.setCreateDate(System.currentTimeMillis());
		alert.setProductName(productName);
		alert.setPlanCode(planCode);
		alert.setAlertDate(Utils.Millions(startTime));
		// The tag and toast change only when the store reports success, so a failed insert leaves
		// the button as it was.
		if (new NotificationAlertDB(getApplicationContext()).AddNotificationAlert(alert)) {
			button.setTag("0");
			Utils.GetToastView(this, "开抢提醒已开启");
		}
	}

	final void removeNotificationAlert(View button) {
		// The delete is keyed by planCode alone, not by the start time.
		if (new NotificationAlertDB(getApplicationContext()).deleteNotificationAlertByPlanCode(planCode)) {
			button.setTag("1");
			Utils.GetToastView(this, "开抢提醒已关闭");
		}
	}

	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		// A finished load must not cover the no-network image, so the web view is shown only while
		// that image is hidden.
		if (noNetworkImage.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Back: to Main when the product was opened from there (or a scanned code), else just closes.
	 */
	final void exitPage() {
		// The progress dialog is closed before finish so that it is not leaked with the window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// "1".equals keeps a null source from throwing; source "1" goes to Main whatever the back
		// extra says.
		if (backTarget.equals("Main") || "1".equals(source)) {
			startActivity(new android.content.Intent(this, Main.class));
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	final void addSmsShare() {
		// Registers the SMS share handler with the social SDK.
		new SmsHandler().addToSocialSDK();
	}

	private String shareTitle() {
		return isFree() ? productName + "免费送，赶紧来抢吧!" : productName + "，只要" + price + "元，赶快来抢吧！";
	}

	private UMImage shareImage() {
		// When Utils.getBitmap returns null for the image address, the bundled default image is
		// shared instead.
		if (Utils.getBitmap(getApplicationContext(), imageUrl, false) == null) {
			return new UMImage(this, R.drawable.defaultimage);
		}
		return new UMImage(this, imageUrl);
	}

	private String shareTarget() {
		return shareUrl + "&type=share&price=" + price + "&planCode=" + planCode;
	}

	final void shareWeixin() {
		SharePlatforms.weixin(this, socialService, "保险黑板擦，小风险，赚大钱！", shareTitle(), shareTarget(), shareImage());
	}

	final void shareQQ() {
		SharePlatforms.qq(this, socialService, "保险黑板擦，小风险，赚大钱！", shareTitle(), shareTarget(), shareImage());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productdetail);
		// readProduct has to run before initViews, which fills the views from the fields it sets.
		readProduct();
		initViews();
		if (Utils.checkNetwork(this)) {
			loadProductInfo();
		} else {
			// Without a network the page is not loaded, but the buy button is still set so that it
			// can be used.
			showNoNetwork();
			updatePanicBuyButton();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key exits. Returning true keeps the default back
		// handling from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so that no further ticks reach the destroyed views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Child views are removed before destroy releases the web view.
		webView.removeAllViews();
		webView.destroy();
		// Open dialogs are dismissed so they do not outlive the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}
}
