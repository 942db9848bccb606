/*
 * Click listener that leaves the payment screen by calling exitPayment on the PaymentPlatform it
 * holds.
 */
package nornezo.app.android;

import android.view.View;

class PaymentSubmitListener implements View.OnClickListener {
    final PaymentPlatform platform;

    PaymentSubmitListener(PaymentPlatform platform) {
        this.platform = platform;
    }

    public void onClick(View v) {
        platform.exitPayment();
    }
}
