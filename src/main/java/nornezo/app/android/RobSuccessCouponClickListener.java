/*
 * Coupon button on RobSuccess. It saves the page's insureId as the plan code and sets
 * robResultState to 1. It then shows a progress dialog and starts CouponCodeFetchRunnable on a new
 * thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class RobSuccessCouponClickListener implements View.OnClickListener {
	final RobSuccess success;

	RobSuccessCouponClickListener(RobSuccess robSuccess) {
		this.success = robSuccess;
	}

	/**
	 * The plan code and robResultState are set before the fetch thread starts. Unlike the rule
	 * dialog, this progress dialog can be cancelled.
	 */
	public void onClick(View v) {
		
		Utils utils = new Utils();
		utils.setPlanCode(success.getApplicationContext(), success.insureId);
		
		success.robResultState = 1;
		success.progressDialog = ProgressDialog.show(success, "获取优惠码",
				"发送中..请稍后....", true, true);
		success.progressDialog.setContentView(R.layout.progress);
		// Because the dialog can be cancelled, the user may close it while the fetch thread keeps
		// running.
		success.progressDialog.setCancelable(true);

		Thread thread = new Thread(new CouponCodeFetchRunnable(success));
		thread.start();
	}
}
