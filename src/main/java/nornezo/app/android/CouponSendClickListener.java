/*
 * Starts a coupon fetch in state 1: it shows a cancelable progress dialog with a custom layout,
 * closes the share popup and runs CouponCodeFetchRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class CouponSendClickListener implements View.OnClickListener {

    final RobSuccess activity;

    CouponSendClickListener(RobSuccess activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		//优惠码发送
		this.activity.robResultState = 1;
		this.activity.progressDialog = ProgressDialog.show(this.activity, "获取优惠码", "发送中..请稍后....", true, true);
		this.activity.progressDialog.setContentView(R.layout.progress);
		this.activity.progressDialog.setCancelable(true);
		this.activity.dismissSharePopup();
		new Thread(new CouponCodeFetchRunnable(this.activity)).start();
	}
}
