/*
 * Same share-mode coupon request as ShareCouponClickListener, except that it also closes PayView's
 * popup before the request thread starts. countI 1 makes ShareResultHandler open sharing on
 * success.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class ShareCouponWithCloseListener implements android.view.View.OnClickListener {

    ShareCouponWithCloseListener(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.countI = 1;
        payView.progressDialog = ProgressDialog.show(payView, "\u83B7\u53D6\u4F18\u60E0\u7801", "\u53D1\u9001\u4E2D..\u8BF7\u7A0D\u540E....", true, true);
        payView.progressDialog.setContentView(R.layout.progress);
        payView.progressDialog.setCancelable(true);
        payView.dismissPopup();
        (new Thread(new PayViewCouponCodeRunnable(payView))).start();
    }

    final PayView payView;
}
