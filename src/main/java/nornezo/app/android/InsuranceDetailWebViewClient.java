/*
 * Serves InsuranceDetailView's WebView. Both page callbacks end in the owner's showWebView; an
 * error first hides the page and the menu button and shows the no-network view. A link tap is
 * matched by substring in a fixed order, so a URL with several markers goes to the first match.
 * Every callback reads the owner's webView and menuButton fields directly, so those must be
 * assigned before any page loads.
 */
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
	/**
	 * The detail activity whose views are toggled; it also starts the native screens and sets
	 * their transitions.
	 */
	final InsuranceDetailView owner;

	InsuranceDetailWebViewClient(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitors the end of WebView load event */
	@Override
	public void onPageFinished(WebView view, String url) {
		
		this.owner.showWebView();	
		// Moves focus to the page in touch mode once it has loaded.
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
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Checks use contains, so a marker matches anywhere in the URL. The myCard link is checked
		// first and also finishes this screen.
		if (url.contains("app://myCard")) {
			Intent intent = new Intent();
			intent
					.setClass(this.owner, InstonyClaim.class);
			this.owner.startActivity(intent);
			// Finishing after the start means Back from InstonyClaim does not return to the detail
			// page.
			this.owner.finish();
			this.owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			return true;
		}		

		// Passes the full URL to PayView and keeps this screen open.
		if (url.contains("wifiRegisterbxhbc")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(this.owner,
					PayView.class);

			this.owner.startActivity(intent);
			this.owner.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			return true;
		}
		
		/* open the PlaneHtml page */
		if (url.contains("app://home")) 
		{
			Intent intent = new Intent();
			intent.setClass(this.owner, PlaneHtml.class);
			this.owner.startActivity(intent);
			// Unlike the myCard link, this keeps the detail screen open under PlaneHtml.
			this.owner
					.overridePendingTransition(R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
		}
		else
		{
			// Loading here and returning true keeps navigation inside this WebView.
			this.owner.webView.loadUrl(url);
		}
		/* the URL is always handled here */
		return true;
	}
}
