package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes app links from the detail page to native screens and keeps every other link inside the
 * same WebView.
 */
class InsuranceDetailWebViewClient extends WebViewClient {
	final InsuranceDetailView owner;

	InsuranceDetailWebViewClient(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitors the end of WebView load event */
	@Override
	public void onPageFinished(WebView paramWebView, String paramString) {
		
		this.owner.showWebView();	
		this.owner.webView.requestFocusFromTouch();
	}

	/* monitors the webView error events */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
    	// On a load error, hides the page and the menu button, shows the no-network view, then
    	// calls showWebView.
    	owner.webView.setVisibility(View.GONE);
		this.owner.menuButton.setVisibility(View.GONE);
    	owner.showNoNetwork();
    	this.owner.showWebView();  
    }

	/* monitors the click event of links in webView */
	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		// Checks use contains, so a marker matches anywhere in the URL. The myCard link is checked
		// first and also finishes this screen.
		if (paramString.contains("app://myCard")) {
			Intent localIntent10 = new Intent();
			localIntent10
					.setClass(this.owner, InstonyClaim.class);
			this.owner.startActivity(localIntent10);
			this.owner.finish();
			this.owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			return true;
		}		

		// Passes the full URL to PayView and keeps this screen open.
		if (paramString.contains("wifiRegisterbxhbc")) {
			Intent localIntent10 = new Intent();
			Bundle localBundle3 = new Bundle();
			localBundle3.putString("url", paramString);
			localIntent10.putExtras(localBundle3);
			localIntent10.setClass(this.owner,
					PayView.class);

			this.owner.startActivity(localIntent10);
			this.owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			return true;
		}
		
		/* open the PlaneHtml page */
		if (paramString.contains("app://home")) 
		{
			Intent localIntent6 = new Intent();
			localIntent6.setClass(this.owner, PlaneHtml.class);
			this.owner.startActivity(localIntent6);
			this.owner
					.overridePendingTransition(R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
		}
		else
		{
			// Loading here and returning true keeps navigation inside this WebView.
			this.owner.webView.loadUrl(paramString);
		}
		/* the URL is always handled here */
		return true;
	}
}
