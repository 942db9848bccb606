/*
 * Watches a Tips web view's load progress and posts an empty message 0 to that activity's handler
 * once progress reaches 100. Lower progress values only go to the superclass.
 */
package nornezo.app.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TipsWebChromeClient extends WebChromeClient {
    final Tips activity;

    TipsWebChromeClient(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The page shows only once it has fully loaded.
        if (newProgress == 100) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
