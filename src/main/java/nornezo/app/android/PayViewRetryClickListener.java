/*
 * Each tap does exactly one of two things: it calls loadPayPage when Utils.checkNetwork passes, or
 * showNoNetwork when it fails.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Retry button on the no-network view. It hides the image first, then shows it again if the device
 * is still offline.
 */
class PayViewRetryClickListener implements android.view.View.OnClickListener {

    PayViewRetryClickListener(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.noNetworkImage.setVisibility(View.GONE);
        if (!Utils.checkNetwork(payView))
            payView.showNoNetwork();
        else
            payView.loadPayPage();
    }

    final PayView payView;
}
