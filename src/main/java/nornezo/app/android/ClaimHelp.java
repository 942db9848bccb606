/*
 * Shows the claim-guide page in a WebView whose load state drives three views: the spinner layout,
 * the page and the no-network image. loadPage starts a load, ClaimHelpWebViewClient calls showPage
 * when it finishes or showNoNetwork when it fails, and ClaimHelpReloadListener calls loadPage
 * again from the no-network image.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.utils.Utils;

/**
 * Shows the claim guide page of the "claimurl" extra; the no-network image reloads it.
 */
public class ClaimHelp extends InstonyActivity {
	private Button backButton, shareButton;
	private TextView titleView;
	WebView webView;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	/**
	 * Kept from the intent so each reload asks for the same page.
	 */
	String claimUrl;
	private View.OnClickListener backListener = new PageCloseListener(this);
	private View.OnClickListener reloadListener = new ClaimHelpReloadListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claim);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		titleView = (TextView) findViewById(R.id.tvtitle);
		webView = (WebView) findViewById(R.id.webview1);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		shareButton.setVisibility(View.GONE);
		titleView.setText("理赔帮助");
		backButton.setOnClickListener(backListener);
		noNetworkImage.setOnClickListener(reloadListener);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ClaimHelpWebViewClient(this));
		// getExtras must not be null: this screen has to be opened with the "claimurl" extra.
		claimUrl = getIntent().getExtras().getString("claimurl");
		loadPage();
	}

	final void loadPage() {
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		webView.loadUrl(claimUrl);
		// The network is checked after loadUrl, so an offline device swaps to the no-network image
		// at once instead of waiting for the WebView to fail.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
	}

	/**
	 * Ends the spinner; the page stays hidden while the no-network image shows.
	 */
	final void showPage() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// onPageFinished can still follow onReceivedError for a failed load; this check is what
		// keeps the page hidden in that order.
		if (noNetworkImage.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is released together with the screen.
		webView.destroy();
	}
}
