/*
 * Ties ClaimProduct's page loading to what is visible: a finished page and a failed load both end
 * in showWebView, and a failure first hides the WebView and shows the no-network view.
 */
package nornezo.app.android;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClaimProductWebViewClient extends WebViewClient
{
	final ClaimProduct product;

	ClaimProductWebViewClient(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		product.showWebView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// On a load error the page is hidden and the no-network view is shown.
		product.webView.setVisibility(View.GONE);
		product.showNoNetwork();
		product.showWebView();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning true keeps any link from loading in this WebView.
		product.webView.removeAllViews();
		return true;
	}
}
