/*
 * Activity that shows one web page in a full-window WebView, with a back button that closes it
 * through FinishClickListener. The URL is read from the "share" extra of the launching intent and
 * loaded once in onCreate, after the WebView settings and clients are in place.
 */
package nornezo.app.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import nornezo.android.utils.LogUtil;

/**
 * 活动:展示网页
 */
public class WebShowActivity extends Activity {

	WebView webView;
	private Button backButton;
	private String shareUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_show);
		webView = (WebView) findViewById(R.id.webview);
		backButton=(Button)findViewById(R.id.btnback);
		backButton.setOnClickListener(new FinishClickListener(this));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, shareUrl stays null and that null is what gets logged and loaded.
			shareUrl = extras.getString("share");
		}
		LogUtil.e(shareUrl);
		WebSettings webSettings = webView.getSettings();
		// Wide viewport plus overview mode scales the page to fit the screen width, and both zoom
		// options are turned off.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		// Both clients are set before loadUrl, so the first load already goes through them.
		webView.setWebViewClient(new ShowWebViewClient(this));
		webView.loadUrl(shareUrl);
	}
}
