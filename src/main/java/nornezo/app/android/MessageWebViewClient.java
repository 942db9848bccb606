/*
 * Ties a WebView's load events to MessageDetail so the content area is revealed whether loading
 * succeeds or fails.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A system message whose content is a page: the page shows when loaded; a failed load shows the
 * error image.
 */
class MessageWebViewClient extends WebViewClient {
	final MessageDetail detail;

	MessageWebViewClient(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		detail.showWebContent();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Both calls are made, error first, so the content area still appears after a failed load.
		detail.showLoadError();
		detail.showWebContent();
	}
}
