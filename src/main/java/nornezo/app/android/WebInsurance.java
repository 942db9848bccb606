/*
 * Activity that hosts a WebView for the URL in its extras. onCreate builds the views, then either
 * loads or shows the no-network image, depending on a connectivity check. Three displays share the
 * screen: the loading spinner, the page and the no-network image. loadPage, showWebPage and
 * showNoNetwork switch between them, and TitleChromeClient and InsuranceWebViewClient both receive
 * this activity.
 */
package nornezo.app.android;

import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;

/**
 * A product, order or claim page in a web view: the "url" extra ("backactivity" names the caller).
 * The title follows the page's; back goes back a page, then closes; reload and the no-network
 * image load the page again.
 */
public class WebInsurance extends InstonyActivity {
	WebView webView;
	TextView titleView;
	ImageView noNetworkImage;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	private RelativeLayout navBar;
	private Button backButton;
	private Button refreshButton;
	private String url;

	private void initViews() {
		Bundle b = getIntent().getExtras();
		// Missing extras or a missing "url" give an empty url, which loadPage then loads as the
		// first page.
		url = b == null || b.getString("url") == null ? "" : b.getString("url");
		navBar = (RelativeLayout) findViewById(R.id.rltitle);
		titleView = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		webView = (WebView) findViewById(R.id.webview1);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);

		backButton.setOnClickListener(new WebInsuranceBackClickListener(this));
		refreshButton.setOnClickListener(new RetryNetworkClickListener(this));
		noNetworkImage.setOnClickListener(new WebInsuranceRetryClickListener(this));

		WebSettings settings = webView.getSettings();
		// Wide viewport with overview mode fits the page to the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE every load and reload fetches the page from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new TitleChromeClient(this));
		webView.setWebViewClient(new InsuranceWebViewClient(this));
	}

	/**
	 * Loads the page again: the current one once a page was shown, else the first.
	 */
	final void loadPage() {
		webView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// The linear interpolator keeps the loading image spinning at a steady rate.
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		rotate.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(rotate);
		String current = webView.getUrl();
		// Before any load, getUrl is null (or about:blank), so the extra's url loads. After
		// navigating, the current page reloads instead.
		webView.loadUrl(current == null || current.equals("about:blank") ? url : current);
	}

	final void showWebPage() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// When showNoNetwork has already shown the image, the page stays hidden even after loading
		// ends.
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

	/**
	 * The paid pages ("bxhbc") carry their own links back into the app, so they hide the bar.
	 */
	final void toggleNavBar(String pageUrl) {
		navBar.setVisibility(pageUrl != null && pageUrl.contains("bxhbc") ? View.GONE : View.VISIBLE);
	}

	final void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return;
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webinsurance);
		initViews();
		// Without a network at start, nothing is loaded and the retry image is shown.
		if (Utils.checkNetwork(this)) {
			loadPage();
		} else {
			showNoNetwork();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, releasing the WebView once the activity is gone.
		webView.removeAllViews();
		webView.destroy();
	}
}
