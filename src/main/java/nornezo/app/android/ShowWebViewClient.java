/*
 * WebView client that keeps every link inside the WebShowActivity's own WebView by loading it
 * there and returning true.
 */
package nornezo.app.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowWebViewClient extends WebViewClient {
	final WebShowActivity activity;
	
	ShowWebViewClient(WebShowActivity A)
	{
		this.activity = A;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	activity.webView.loadUrl(url);
		return true;
    }
}
