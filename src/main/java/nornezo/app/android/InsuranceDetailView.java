/*
 * Activity that shows one bought policy in a WebView. Small listener and handler classes run its
 * menu and PDF download by reading and writing its package-private fields. onCreate reads the
 * extras and wires the views in initViews, then either loads the signed policy page or shows the
 * no-network image. The PDF steps run in this order: requestPolicyPdf, then the result handler's
 * showDownloadDialog, then downloadPolicy on a PdfDownloadThread. Progress returns through
 * messageHandler, and the end returns through doneHandler or refreshHandler. progressDialog and
 * isFinishing are the state these steps share.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;


import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;

import com.umeng.socialize.sso.SmsHandler;





import java.io.File;

import nornezo.android.data.Parameters;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/**
 * A bought policy's detail page ("policynum", "plancode"; the claim state for the menu in
 * "claimcount", "claimstate", "policytype", "initialcount"). Its menu downloads the electronic
 * policy (GetPolicyPdf gives the PDF's address) and offers to open it, starts a claim, and opens
 * the member's claims and the policy's terms.
 */
public class InsuranceDetailView extends InstonyActivity {
	/**
	 * Read once from the intent in initViews. policyNum signs the page and claims addresses, and
	 * planCode builds the terms link.
	 */
	String policyNum;
	String planCode;
	String initialCount;
	String claimCount;
	String claimState;
	String policyType;

	WebView webView;
	Button menuButton;
	ImageView noNetworkImage;
	private Button backButton;
	private Button shareButton;
	private FrameLayout loadingFrame;
	private ImageView loadingImage;

	// the popup menu ShowPopupMenuListener builds
	PopupWindow popupWindow;
	View popupView;
	RelativeLayout bannerLayout;
	RelativeLayout menuItemLayout1;
	RelativeLayout menuItemLayout2;
	RelativeLayout menuItemLayout3;
	RelativeLayout menuItemLayout4;
	View divider1;
	View divider2;
	View divider3;
	// the menu items: download, claim, my claims, terms
	View.OnClickListener qzoneShareListener = new PolicyDownloadClickListener(this);
	View.OnClickListener wxShareListener = new PopupCloseAndResetListener(this);
	/**
	 * Built in initViews rather than here, because their addresses need the member id and intent
	 * extras, which do not exist while fields initialise.
	 */
	View.OnClickListener qqShareListener;
	View.OnClickListener circleShareListener;
	View.OnClickListener clickListener = new PopupDismissClickListener(this);
	View.OnKeyListener keyListener = new PopupBackKeyListener(this);

	// the download
	ProgressDialog progressDialog;
	/**
	 * Set from each fetch result by InsuranceDetailDownloadResultHandler. A missing key resets
	 * them to false and null.
	 */
	boolean isNetError;
	String otherError;
	/** The PDF's file name, from the end of its address. */
	String extraInfo;
	/**
	 * The saved PDF. It must be set before showOpenFileDialog, which reads its path.
	 */
	File downloadFile;
	/** Set by the progress dialog's cancel button. */
	boolean isFinishing;
	/**
	 * Created with the activity, so all four handlers run their messages on the thread that built
	 * it. Worker threads post to them instead of touching views.
	 */
	Handler resultHandler = new InsuranceDetailDownloadResultHandler(this);
	Handler messageHandler = new InsuranceDetailDownloadMessageHandler(this);
	Handler doneHandler = new InsuranceDetailDownloadDoneHandler(this);
	Handler refreshHandler = new DownloadFailedHandler(this);

	/**
	 * One service for this key, shared by the share listener and the setup methods below.
	 */
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Returns fallback when there are no extras or the key is absent or null. For example, a
	 * missing "claimcount" gives "0".
	 */
	private String extra(Bundle b, String name, String fallback) {
		return b == null || b.getString(name) == null ? fallback : b.getString(name);
	}

	private void initViews() {
		// getExtras gives null when the intent has no extras, and extra handles that case.
		Bundle b = getIntent().getExtras();
		policyNum = extra(b, "policynum", "");
		planCode = extra(b, "plancode", "");
		initialCount = extra(b, "initialcount", "1");
		claimCount = extra(b, "claimcount", "0");
		claimState = extra(b, "claimstate", "1");
		policyType = extra(b, "policytype", "1");

		webView = (WebView) findViewById(R.id.webview1);
		menuButton = (Button) findViewById(R.id.btnmenu);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		loadingFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);

		// The locally stored member id goes through Utils.JM before it is placed in addresses. The
		// f parameter is the MD5 of that value joined with the split string.
		String member = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		qqShareListener = new PolicyPageClickListener(this, Parameters.getMyClaimUrl() + member
				+ "&policyNum=" + policyNum + "&f=" + Utils.getMD5Str(member + Parameters.getInsureSplitString()));
		circleShareListener = new PolicyPageClickListener(this, Parameters.getHttpClientUrl()
				+ "/page/terms?planCode=" + planCode);

		backButton.setOnClickListener(new LoadClickListener(this));
		shareButton.setOnClickListener(new InsuranceDetailShareClickListener(this));
		menuButton.setOnClickListener(new ShowPopupMenuListener(this));
		noNetworkImage.setOnClickListener(new NetworkRetryClickListener(this));
	}

	/**
	 * The policy's page, signed with the member.
	 */
	final void loadContent() {
		// The spinner keeps running until showWebView or showNoNetwork clears it.
		loadingFrame.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		String member = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		WebSettings settings = webView.getSettings();
		// JavaScript is on and the cache is off, so every load fetches the page again.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new InsuranceDetailWebViewClient(this));
		// Signed the same way as the my-claims address in initViews: the member value plus the f
		// hash.
		webView.loadUrl(Parameters.getHttpClientUrl() + "/page/policy?policyNum=" + policyNum
				+ "&memberID=" + member + "&f=" + Utils.getMD5Str(member + Parameters.getInsureSplitString()));
	}

	final void showWebView() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		// If the no-network image is already showing, the page stays hidden, so a late finish does
		// not cover the retry image.
		if (noNetworkImage.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.VISIBLE);
		}
	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void dismissPopup() {
		// Nulling the field lets the next menu open build a fresh popup, and a second call does
		// nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Back: a page further in goes back there, else the screen closes.
	 */
	final void handleBack() {
		// The WebView's own history is unwound first, one page per back press.
		if (webView.canGoBack()) {
			webView.goBack();
			return;
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	/**
	 * Asks the server for the policy's PDF address; InsuranceDetailDownloadResultHandler gets the answer.
	 */
	final void requestPolicyPdf() {
		// The cancelable argument of true is overridden at once by setCancelable(false), so back
		// cannot close the dialog while the worker runs.
		progressDialog = ProgressDialog.show(this, "", "获取电子保单中..请稍后....", true, true);
		progressDialog.setCancelable(false);
		// The reply reaches resultHandler, which dismisses this dialog on every outcome.
		new Thread(new PolicyPdfFetcher(this)).start();
	}

	final void showDownloadDialog(String url) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("电子保单");
		builder.setMessage("是否下载电子保单？");
		builder.setPositiveButton("下载", new InsuranceDetailDownloadConfirmListener(this, url));
		builder.setNegativeButton("取消", new DialogCloseListener(this));
		builder.create().show();
	}

	/**
	 * Shows the progress dialog InsuranceDetailDownloadConfirmListener made (no key closes it) and downloads.
	 */
	final void downloadPolicy(String url) {
		progressDialog.setOnKeyListener(new ConsumeKeyListener(this));
		progressDialog.show();
		new PdfDownloadThread(this, url).start();
	}

	/**
	 * Called on the download thread: the percentage reaches the dialog through messageHandler.
	 */
	final void showDownloadProgress(long percent) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// For example, percent 42 becomes "已下载 42%", which the handler sets as the dialog message.
		bundle.putString("downMessage", "已下载 " + percent + "%");
		msg.setData(bundle);
		messageHandler.sendMessage(msg);
	}

	/**
	 * Called on the download thread when the file is complete; a cancelled download says so
	 * instead.
	 */
	final void finishOrRefresh() {
		// isFinishing is set only by the cancel button and is reset on each confirm, so only a
		// cancel during this download goes to refreshHandler.
		if (isFinishing) {
			refreshHandler.sendEmptyMessage(0);
		} else {
			doneHandler.sendEmptyMessage(0);
		}
	}

	final void showOpenFileDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("下载完成");
		// downloadFile must be set by now, or getPath throws.
		builder.setMessage("电子保单已保存到" + downloadFile.getPath() + "，是否打开？");
		builder.setPositiveButton("打开", new OpenPdfListener(this));
		builder.setNegativeButton("取消", new InsuranceDetailDialogDismissListener(this));
		builder.create().show();
	}

	/**
	 * The claim list, where the member files the claim for this policy.
	 */
	final void startClaim() {
		// No extras are passed, so InstonyClaim is not told which policy it came from.
		Intent intent = new Intent();
		intent.setClass(this, InstonyClaim.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}

	/**
	 * The same text and address are also written inline in InsuranceDetailShareClickListener.
	 */
	private static final String SHARE_TEXT = "我已成功领取了“手机屏幕碎乐服务”，手机屏幕破碎可以获赠200元！";
	private static final String SHARE_TITLE = "手机屏幕碎乐服务";
	private static final String SHARE_URL = "http://www.company.example/sp_share/index.html";

	final void setupSmsShare() {
		// Adds the SMS platform to the SDK before its content is set.
		new SmsHandler().addToSocialSDK();
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(SHARE_TEXT);
		socialService.setShareMedia(sms);
	}

	final void setupWeixinShare() {
		SharePlatforms.weixin(this, socialService, SHARE_TEXT, SHARE_TITLE, SHARE_URL, new UMImage(this, R.drawable.sp_share_icon));
	}

	final void setupQqShare() {
		SharePlatforms.qq(this, socialService, SHARE_TEXT, SHARE_TITLE, SHARE_URL, new UMImage(this, R.drawable.sp_share_icon));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurancedetailview);
		initViews();
		// Without a network the page is never requested, and the screen waits on the no-network
		// image's click listener.
		if (Utils.checkNetwork(this)) {
			loadContent();
		} else {
			showNoNetwork();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts. Held-key repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup and dialog are closed before the WebView is destroyed, so neither outlives the
		// activity's window.
		dismissPopup();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		webView.destroy();
	}
}
