/*
 * Click handler that asks for a coupon code in coupon-use mode. It sets the mode, shows a
 * cancelable progress dialog, closes PayView's popup and runs the request on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class CouponUseClickListener implements android.view.View.OnClickListener {

    CouponUseClickListener(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        // ShareResultHandler reads countI on success: 2 shows the coupon result, 1 opens sharing.
        payView.countI = 2;
        payView.progressDialog = ProgressDialog.show(payView, "\u83B7\u53D6\u4F18\u60E0\u7801", "\u53D1\u9001\u4E2D..\u8BF7\u7A0D\u540E....", true, true);
        payView.progressDialog.setContentView(R.layout.progress);
        payView.progressDialog.setCancelable(true);
        payView.dismissPopup();
        (new Thread(new PayViewCouponCodeRunnable(payView))).start();
    }

    final PayView payView;
}
