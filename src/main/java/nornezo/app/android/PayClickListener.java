/*
 * Click handler that ends the pay screen by delegating to PayView.finishWithResult.
 */
package nornezo.app.android;

import android.view.View;

class PayClickListener implements android.view.View.OnClickListener {

    PayClickListener(PayView payview) {
        payView = payview;
    }

    public void onClick(View v) {
        payView.finishWithResult();
    }

    final PayView payView;
}
