/*
 * Dialog button handler that leaves the pay screen for the personal-info editor. It passes
 * showtype "3" in the extras and uses the web view client's activity both as the intent's context
 * and as the launcher.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CompleteInfoClickListener implements DialogInterface.OnClickListener {

    CompleteInfoClickListener(PayWebViewClient paywebviewclient) {
        webViewClient = paywebviewclient;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("showtype", "3");
        intent.putExtras(mBundle);
        intent.setClass(webViewClient.payView, nornezo.app.android.UpdatePersonalInfo.class);
        webViewClient.payView.startActivity(intent);
        // This must follow startActivity so that the custom slide animation replaces the default
        // transition.
        webViewClient.payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

    final PayWebViewClient webViewClient;
}
