/*
 * Copies the page title reported by the WebView into TipsDetail.titleText; super runs first so
 * WebChromeClient's own handling still happens.
 */
package nornezo.app.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient {
	final TipsDetail detail;

	DetailWebChromeClient(TipsDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The page's own title replaces the stored one, once it has one.
		if (title != null && !title.equals("")) {
			detail.titleText.setText(title);
		}
	}
}
