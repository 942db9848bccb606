package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links into the app open their screens; any other link loads in the same page.
 */
class TipsWebViewClient extends WebViewClient {
    final Tips activity;

    TipsWebViewClient(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.webView.setVisibility(View.GONE);
        activity.showNoNetwork();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matched with contains, so the marker may sit anywhere in the URL. When both markers
        // appear, home is checked first and wins.
        if (url.contains("app://home")) {
            Intent intent = new Intent();
            intent.setClass(activity, Main.class);
            activity.startActivity(intent);
            // Tips is finished so Main replaces it. The notice branch below leaves Tips on the
            // stack to return to.
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (url.contains("app://notice?url=")) {
            // A notice opens in ShowNotify, which comes back here with back (showtype "2").
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "2");
            bundle.putString("url", url.substring(url.indexOf("app://notice?url=") + 17));
            intent.putExtras(bundle);
            intent.setClass(activity, ShowNotify.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            view.loadUrl(url);
        }
        // Every branch returns true, so the WebView never loads on its own. Ordinary links still
        // open because loadUrl is called explicitly above.
        return true;
    }
}
