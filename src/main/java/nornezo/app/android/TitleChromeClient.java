/*
 * Chrome client that copies each page title the WebView reports into the WebInsurance title view,
 * after the default handling.
 */
package nornezo.app.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient
{
	final WebInsurance insurance;

	TitleChromeClient(WebInsurance insurance)
    {
		this.insurance = insurance;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    	super.onReceivedTitle(view, title);
    	insurance.titleView.setText(title);
    }
}
