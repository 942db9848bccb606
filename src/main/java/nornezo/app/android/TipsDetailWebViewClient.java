/*
 * Maps page events onto the view helpers of TipsDetail. A finished load shows the web view; an
 * error hides it and shows the no-network state.
 */
package nornezo.app.android;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Every link loads in the same page; the title bar follows each new address.
 */
class TipsDetailWebViewClient extends WebViewClient {
	final TipsDetail detail;

	TipsDetailWebViewClient(TipsDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		detail.showWebView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		detail.webView.setVisibility(View.GONE);
		detail.showNoNetwork();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Visibility is updated from the new URL before the load starts. Returning true tells the
		// WebView that this code has handled the navigation.
		detail.updateContentVisibility(url);
		view.loadUrl(url);
		return true;
	}
}
