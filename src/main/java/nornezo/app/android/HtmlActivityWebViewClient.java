/*
 * Loads every clicked link into the same WebView and reports it as handled.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside this page instead of handing it to a browser.
 */
class HtmlActivityWebViewClient extends WebViewClient {
	final HtmlActivity activity;

	HtmlActivityWebViewClient(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView not to load the URL itself, because loadUrl above has
		// already done so.
		return true;
	}
}
