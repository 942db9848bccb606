/*
 * Loads each link a TopicDetailFragment WebView follows in that same WebView; returning true marks
 * the navigation as handled here.
 */
package nornezo.app.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TopicWebViewClient extends WebViewClient {
	final TopicDetailFragment fragment;

	TopicWebViewClient(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
