/*
 * Click listener bound to one PayView at construction; each tap calls its dismissPopup, as the
 * cancel listener does.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Only closes PayView's popup, with no other state change.
 */
class PayViewCloseClickListener implements android.view.View.OnClickListener {

    PayViewCloseClickListener(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.dismissPopup();
    }

    final PayView payView;
}
