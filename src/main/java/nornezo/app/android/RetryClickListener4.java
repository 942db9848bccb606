package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Retry button on the no-network view. It hides the image first, then shows it again if the device
 * is still offline.
 */
class RetryClickListener4 implements android.view.View.OnClickListener {

    RetryClickListener4(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.noNetworkImage.setVisibility(8);
        if (!Utils.checkNetwork(payView))
            payView.showNoNetwork();
        else
            payView.loadPayPage();
    }

    final PayView payView;
}
