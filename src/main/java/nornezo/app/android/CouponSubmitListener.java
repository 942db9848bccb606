/*
 * Submits a coupon code. If Coupon.validateCode accepts the trimmed input, it hides the keyboard,
 * shows a non-cancelable progress dialog and verifies the code on a background CouponVerifyTask.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class CouponSubmitListener implements View.OnClickListener {

    final Coupon coupon;

    CouponSubmitListener(Coupon coupon2) {
        coupon = coupon2;
    }

    @Override
    public void onClick(View view) {
        if (coupon.validateCode(coupon.codeInput.getText().toString().trim())) {
            Utils.HideSoftInput(coupon.getApplicationContext(), coupon.codeInput);
            coupon.progressDialog = ProgressDialog.show(coupon, "", "验证中..请稍后....", true,
                    true);
            coupon.progressDialog.setContentView(R.layout.progress);
            coupon.progressDialog.setCancelable(false);
            // CouponResultHandler dismisses the dialog when the task reports back.
            new Thread(new CouponVerifyTask(coupon)).start();
        }
    }
}
