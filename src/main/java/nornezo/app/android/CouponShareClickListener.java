/*
 * Starts the same coupon fetch as CouponSendClickListener, but in state 2: it shows the progress
 * dialog, closes the share popup and runs CouponCodeFetchRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class CouponShareClickListener implements View.OnClickListener {

    final RobSuccess activity;

    CouponShareClickListener(RobSuccess activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		
		//优惠码分享
		this.activity.robResultState = 2;
		this.activity.progressDialog = ProgressDialog.show(this.activity, "获取优惠码", "发送中..请稍后....", true, true);
		this.activity.progressDialog.setContentView(R.layout.progress);
		this.activity.progressDialog.setCancelable(true);
		this.activity.dismissSharePopup();
		new Thread(new CouponCodeFetchRunnable(this.activity)).start();
	}
}
