/*
 * Shows the 赔伴乐 product page in a WebView and holds the state the other claim classes share: the
 * fixed plan code, the page URL, the certificate fields ClaimCardTask fills and the two Handlers
 * it reports to. onCreate wires the buttons, loads the page and, only when Utils.isSign returns
 * false, starts ClaimCardTask on a new thread behind a cancelable progress dialog. Sharing builds
 * on productUrl through shareService, and the back key goes to InstonyClaim.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;


import com.umeng.socialize.media.UMImage;

import com.umeng.socialize.sso.SmsHandler;





import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.NormalDialog;
import nornezo.android.utils.Utils;

/**
 * 赔伴乐: the free claim-companion certificate the claim list's guide offers. A signed-in member
 * receives the certificate when the page opens (ClaimCardTask); the start button
 * (ClaimStartClickListener) then goes on to ClaimConfirm with it, after Login or the personal
 * data when those are missing. Back returns to the claim list.
 */
public class ClaimProduct extends InstonyActivity {
	private Button backButton, shareButton, startButton;
	private TextView titleView, priceView;
	private FrameLayout loadingLayout;
	private ImageView loadingImage, noNetworkImage;
	WebView webView;
	/**
	 * dismissPopup needs popupWindow to have been set by another class first; nothing here assigns
	 * it.
	 */
	PopupWindow popupWindow;
	ProgressDialog progressDialog;
	NormalDialog alertDialog;
	/**
	 * The last request's network-error, server-error and no-more-data flags and its server text.
	 */
	boolean hasLoaded, isSharing, isLoggedIn;
	String sellerName;
	/**
	 * The certificate: its card number, then startdate, enddate, img1, a_plancode, a_productname,
	 * openurl and policynum of its row in the member's list.
	 */
	String startTime, endTime, extraInfo, shareTitle, shareText, shareUrl, coverUrl, remark;
	String productName = "赔伴乐";
	String planCode = "INS000042";
	/**
	 * With priceText "0", the share texts built from it take their free-offer branch.
	 */
	String priceText = "0";
	String productUrl, imageUrl;
	/**
	 * One UMSocialService instance; the share setup methods here and
	 * ClaimProductShareClickListener all configure this same object.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Created with the activity on the UI thread, so ClaimCardTask's messages are handled there:
	 * freeHandler for the certificate, listHandler for its row.
	 */
	Handler freeHandler = new FreeInsuranceHandler(this);
	Handler listHandler = new ClaimListHandler(this);
	/**
	 * The back button is served by ClaimSubmitClickListener; here only the back key calls
	 * goToClaimList.
	 */
	private View.OnClickListener backListener = new ClaimSubmitClickListener(this);
	private View.OnClickListener shareListener = new ClaimProductShareClickListener(this);
	private View.OnClickListener startListener = new ClaimStartClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimproductdetail);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		startButton = (Button) findViewById(R.id.btnbuy);
		titleView = (TextView) findViewById(R.id.tvtitle);
		priceView = (TextView) findViewById(R.id.tvprice);
		webView = (WebView) findViewById(R.id.webview);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		backButton.setOnClickListener(backListener);
		shareButton.setOnClickListener(shareListener);
		startButton.setOnClickListener(startListener);
		titleView.setText(productName);
		priceView.setText(priceText);
		startButton.setText("立即领取");
		loadPage();
		// Cancelling the progress dialog only closes it; the thread keeps running and still posts
		// to both Handlers.
		if (!Utils.isSign(getApplicationContext())) {
			progressDialog = ProgressDialog.show(this, "", "领取中..请稍后....", true, true);
			new Thread(new ClaimCardTask(this)).start();
		}
	}

	/**
	 * The product page, with the member's signature parameters like the other product pages.
	 */
	final void loadPage() {
		String memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		// productUrl carries no member parameters, so the share links built from it never include
		// memberID or the digest.
		productUrl = Parameters.getClaimNoticeUrl() + "3&planCode=" + planCode;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ClaimProductWebViewClient(this));
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		// The digest f is the MD5 of the encoded member id followed by
		// Parameters.getInsureSplitString(), sent beside that id.
		webView.loadUrl(productUrl + "&memberID=" + memberId + "&f="
				+ Utils.getMD5Str(memberId + Parameters.getInsureSplitString()));
		// Checked after the load starts, so an offline device shows the no-network image at once.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
	}

	/**
	 * Ends the spinner; the page shows unless the no-network image does.
	 */
	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		if (noNetworkImage.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Loading empty data clears the page rather than hiding the WebView.
		webView.loadData("", "", "");
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * Back: the claim list, which closed when this page opened.
	 */
	final void goToClaimList() {
		// InstonyClaim opens with no extras and this screen finishes; the left-to-right animations
		// reverse the forward transition.
		Intent intent = new Intent();
		intent.setClass(this, InstonyClaim.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	final void setupWeixinShare() {
		// The link adds "&type=share" to productUrl, and the bundled default image is used, never
		// imageUrl.
		SharePlatforms.weixin(this, shareService, productName + "免费送，赶紧来抢吧!", productName,
				productUrl + "&type=share", new UMImage(this, R.drawable.defaultimage));
	}

	final void setupQqShare() {
		SharePlatforms.qq(this, shareService, productName + "免费送，赶紧来抢吧!", productName,
				productUrl + "&type=share", new UMImage(this, R.drawable.defaultimage));
	}

	final void shareBySms() {
		new SmsHandler().addToSocialSDK();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 keeps a held key from opening the list more than once; every key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goToClaimList();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		// progressDialog stays null when the certificate task never started, hence the check.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
