package nornezo.app.android;

import android.view.View;

/**
 * Only closes PayView's popup, with no other state change.
 */
class CancelClickListener2 implements android.view.View.OnClickListener {

    CancelClickListener2(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.dismissPopup();
    }

    final PayView payView;
}
