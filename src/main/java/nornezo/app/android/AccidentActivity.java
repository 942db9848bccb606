/*
 * onCreate reads the stored product into fields, fills the views and hands this activity to every
 * click listener, then fires two requests side by side: one for a fresh token, one to the
 * product's methodUrl for its details. Their callbacks, and the handlers built from this activity,
 * write the results back into the shared fields, such as the banner and tab arrays and shareUrl. A
 * countdown timer ends in onCountdownFinished, which swaps signing up for grabbing. The share
 * setup methods read targetUrl, so initWeixinShare must run before the QQ and QZone ones.
 * onDestroy stops the timer and the dialog.
 */
package nornezo.app.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.SlidingTabLayout;
import nornezo.android.utils.Utils;

/**
 * An accident-cover product opened from Main: banner, description, a countdown to the grab's start
 * with sign-up before it and grabbing after it, applying for the cover, claiming, sharing, and the
 * product's tabs (content pages and the comment page) with a comment box. The product is the one
 * stored through Utils.setInsuranceInfo.
 */
public class AccidentActivity extends InstonyActivity {
	String planCode;
	String productId;
	String productName;
	String price;
	String currentDate;
	String showType;
	String statusCode;
	/**
	 * Starts empty rather than null, as does errorMessage, so it can be read or appended before
	 * any response has filled it.
	 */
	String couponUse = "";
	String leadSource;
	String insureCode;
	String logMessage;
	String cardNo;
	String errorMessage = "";
	String otherError;
	boolean isNetError;
	boolean isServerError;
	String shareUrl = "";
	String targetUrl;
	String shareImage;

	/**
	 * Empty until the details response arrives, so code reading them before then sees length zero,
	 * not null.
	 */
	String[] bannerImages = new String[0];
	String[] tabTitles = new String[0];
	String[] tabIcons = new String[0];
	String[] tabImages = new String[0];
	String[] tabIds = new String[0];
	List<Fragment> fragments = new ArrayList<Fragment>();

	ProgressDialog progressDialog;
	Dialog alertDialog;
	Dialog completeInfoDialog;
	AccidentCountdownTimer countdownTimer;

	TextView countdownText;
	TextView mirrorCountdownText;
	TextView toggleTarget;
	View signPrompt;
	View signContent;
	EditText commentInput;
	ViewPager bannerPager;
	ViewPager contentPager;
	SlidingTabLayout tabIndicator;
	private Button wantButton;
	private Button startButton;

	/**
	 * One share service holds the media for every platform; each init method adds its own content
	 * to it.
	 */
	final UMSocialService shareController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Each handler is built with this activity, so what it handles can reach the activity's fields
	 * and views; they exist before onCreate runs.
	 */
	Handler tokenHandler = new AccidentCountdownHandler(this);
	Handler planCodeHandler = new AccidentCheckHandler(this);
	Handler checkOrderHandler = new AccidentHandler(this);
	Handler couponHandler = new InsureResultHandler(this);
	Handler wantOrderHandler = new AccidentWantHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android enforces by throwing if a window feature
		// is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accident);

		// Everything shown here comes from the product saved before this screen opened, not from
		// the network.
		InsuranceInfo info = new Utils().GetInsuranceInfo(getApplicationContext());
		planCode = info.planCode;
		productId = info.productId;
		productName = info.productName;
		price = info.actualPremium;
		currentDate = info.startDate;
		// sourceFlag tells which list opened the product, productType its kind; the insurance
		// form goes back by them.
		showType = info.source;
		statusCode = info.productType;
		shareImage = info.image;
		// leadSource, insureCode and logMessage are derived once here; for planCode "P1" and name
		// "X" the log message is "P1 X".
		leadSource = productName;
		insureCode = planCode;
		logMessage = planCode + " " + productName;

		((TextView) findViewById(R.id.tvtitle)).setText(productName);
		((TextView) findViewById(R.id.tvprice)).setText(
				Double.parseDouble(price) > 0 ? price + "元" : "免费");
		toggleTarget = (TextView) findViewById(R.id.tvdescription);
		toggleTarget.setText(info.description);
		countdownText = (TextView) findViewById(R.id.tvcountdown);
		mirrorCountdownText = (TextView) findViewById(R.id.tvcountdown2);
		signPrompt = findViewById(R.id.llsignprompt);
		signContent = findViewById(R.id.llsigncontent);
		commentInput = (EditText) findViewById(R.id.etcomment);
		bannerPager = (ViewPager) findViewById(R.id.vpbanner);
		contentPager = (ViewPager) findViewById(R.id.vpcontent);
		tabIndicator = (SlidingTabLayout) findViewById(R.id.tabs);
		wantButton = (Button) findViewById(R.id.btnwant);
		startButton = (Button) findViewById(R.id.btnstart);

		findViewById(R.id.btnback).setOnClickListener(new AccidentBackClickListener(this));
		findViewById(R.id.btnclose).setOnClickListener(new AccidentCloseClickListener(this));
		findViewById(R.id.btnshare).setOnClickListener(new AccidentShareClickListener(this));
		findViewById(R.id.tvmore).setOnClickListener(new AccidentClickListener(this));
		signPrompt.setOnClickListener(new AccidentSignClickListener(this));
		wantButton.setOnClickListener(new AccidentWantClickListener(this));
		startButton.setOnClickListener(new AccidentStartClickListener(this));
		findViewById(R.id.btnqrcode).setOnClickListener(new AccidentQRCodeClickListener(this));
		findViewById(R.id.btncomment).setOnClickListener(new CommentSubmitListener(this));
		findViewById(R.id.btnclaim).setOnClickListener(new AccidentClaimClickListener(this));
		// Only a type-600 product offers plans to choose from.
		if (!statusCode.equals("600")) {
			// Any other productType, or a productType compared by equals that holds different
			// text, hides the claim button.
			findViewById(R.id.btnclaim).setVisibility(View.GONE);
		}
		findViewById(R.id.btnapply).setOnClickListener(new AccidentApplyClickListener(this));
		// Watches every layout pass of the root so the comment row can be moved when the soft
		// keyboard changes the visible area.
		View root = findViewById(R.id.llaccidentroot);
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardScrollListener(this, root, findViewById(R.id.llcomment)));

		// The countdown starts once a fresh token (and the server's time) is back.
		String token = Utils.getLocalToken(getApplicationContext());
		// Both requests run in parallel on OkHttp's threads, so the token reply and the details
		// reply may return in either order; each callback receives this activity.
		OkHttpManager.getOkHttpManager(getApplicationContext())
				.OkHttpNewCall(new Request.Builder()
						.url(Parameters.getHttpClientUrl() + "/data/token/getToken")
						.post(new FormEncodingBuilder().add("token", token).build()).build())
				.enqueue(new AccidentTokenCallback(this));

		// The same local token goes with the goods id, so both requests use the token read before
		// the refresh completes.
		RequestBody formBody = new FormEncodingBuilder().add("token", token)
				.add("goodsId", productId).add("os", "android").build();
		OkHttpManager.getOkHttpManager(getApplicationContext())
				.OkHttpNewCall(new Request.Builder()
						.url(Parameters.getHttpClientUrl() + info.methodUrl)
						.post(formBody).build())
				.enqueue(new AccidentResponseCallback(this));
	}

	/**
	 * "还剩1天02:03:04", or without the days under one day.
	 */
	final String formatCountdown(long millis) {
		// Whole seconds are kept and the remainder dropped; for 3,599,000 ms, seconds is 3599 and
		// days 0, giving "还剩00:59:59".
		long seconds = millis / 1000;
		long days = seconds / 86400;
		String time = String.format("%02d:%02d:%02d", (seconds % 86400) / 3600,
				(seconds % 3600) / 60, seconds % 60);
		return days > 0 ? "还剩" + days + "天" + time : "还剩" + time;
	}

	/**
	 * The grab has started: signing up gives way to grabbing.
	 */
	final void onCountdownFinished() {
		// Both countdown labels get the same text, so the second label always mirrors the first.
		countdownText.setText("已开抢");
		mirrorCountdownText.setText("已开抢");
		wantButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the whole description and lets the toggle fold it again.
	 */
	final void applyFirstState(TextView target) {
		// MAX_VALUE lifts the line limit entirely; the tag records which state the toggle is now
		// in.
		target.setMaxLines(Integer.MAX_VALUE);
		TextView toggle = (TextView) findViewById(R.id.tvmore);
		toggle.setText("收起");
		toggle.setTag("1");
	}

	/**
	 * Folds the description to two lines.
	 */
	final void applySecondState(TextView target) {
		// The tag "0" marks the folded state, the counterpart of "1" set when expanded.
		target.setMaxLines(2);
		TextView toggle = (TextView) findViewById(R.id.tvmore);
		toggle.setText("展开");
		toggle.setTag("0");
	}

	/**
	 * Back and close both return to Main, which finished when it opened this screen.
	 */
	final void handleClick() {
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		startActivity(intent);
		finish();
		// Called after finish so the pair of animations applies to leaving this screen rather than
		// the default.
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	final void initWeixinShare() {
		// Built from shareUrl at call time, so a share started before the details response filled
		// shareUrl gets a link that starts with "&type=share".
		targetUrl = shareUrl + "&type=share&price=" + price + "&planCode=" + planCode;
		new UMWXHandler(this, Parameters.getWXAPPID(), Parameters.getWXAPPKEY()).addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareTitle());
		weixinContent.setTitle(productName);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(new UMImage(this, shareImage));
		shareController.setShareMedia(weixinContent);

		UMWXHandler circleHandler = new UMWXHandler(this, Parameters.getWXAPPID(),
				Parameters.getWXAPPKEY());
		// A second WeChat handler is flagged for the circle so that the circle and direct chats
		// register as two targets.
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		CircleShareContent circleContent = new CircleShareContent();
		circleContent.setShareContent(shareTitle());
		// The circle shows the share sentence as its title where direct WeChat shows the product
		// name.
		circleContent.setTitle(shareTitle());
		circleContent.setTargetUrl(targetUrl);
		circleContent.setShareImage(new UMImage(this, shareImage));
		shareController.setShareMedia(circleContent);
	}

	final void initQQShare() {
		// Reads targetUrl, which only initWeixinShare sets, so calling this first shares a null
		// link.
		new UMQQSsoHandler(this, "", "").addToSocialSDK();
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent(shareTitle());
		qqContent.setTitle(productName);
		qqContent.setTargetUrl(targetUrl);
		qqContent.setShareImage(new UMImage(this, shareImage));
		shareController.setShareMedia(qqContent);
	}

	/**
	 * Uses the same targetUrl and image as QQ; only the content class and SSO handler differ.
	 */
	final void initQZoneShare() {
		new QZoneSsoHandler(this, "", "").addToSocialSDK();
		QZoneShareContent qzoneContent = new QZoneShareContent();
		qzoneContent.setShareContent(shareTitle());
		qzoneContent.setTitle(productName);
		qzoneContent.setTargetUrl(targetUrl);
		qzoneContent.setShareImage(new UMImage(this, shareImage));
		shareController.setShareMedia(qzoneContent);
	}

	private String shareTitle() {
		// price must parse as a number or this throws NumberFormatException; "0" or any price at
		// or below zero gives the free wording, and "9.9" gives "…只要9.9元…".
		return Double.parseDouble(price) > 0 ? productName + "，只要" + price + "元，赶快来抢吧！"
				: productName + "免费送，赶紧来抢吧!";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press event acts, so holding Back does not start Main repeatedly;
		// returning true stops the default Back, which would just finish without going to Main.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so the timer no longer writes to the views of a destroyed screen; it may
		// still be null if the token reply never came.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Dismissing here keeps a still-open dialog from outliving its window when the activity is
		// destroyed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
