/*
 * Reports WebView load events back to ClaimHelp: a finished page calls showPage and a load error
 * calls showNoNetwork, whose image showPage then leaves in place.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClaimHelpWebViewClient extends WebViewClient {
	final ClaimHelp help;

	ClaimHelpWebViewClient(ClaimHelp help) {
		this.help = help;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		help.showPage();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		help.showNoNetwork();
	}
}
