/*
 * Puts AccidentActivity into its rule-fetching state: couponUse is set, a progress dialog goes up,
 * and PlanCodeThread starts for the activity's plan code.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * "马上投保" after a successful grab: the coupon just won (cardNo) is used, and the plan's rules
 * are fetched the way the apply button does, so the insurance form opens with the coupon.
 */
class InsureNowListener implements DialogInterface.OnClickListener {
	final InsureResultHandler parent;

	InsureNowListener(InsureResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AccidentActivity activity = parent.activity;
		activity.couponUse = activity.cardNo;
		activity.progressDialog = ProgressDialog.show(activity, "投保规则",
				"获取投保规则中..请稍后....", true, true);
		// This swaps the standard progress layout for R.layout.progress. setCancelable(false)
		// overrides the true passed to show, so Back cannot close the dialog while the thread
		// runs.
		activity.progressDialog.setContentView(R.layout.progress);
		activity.progressDialog.setCancelable(false);
		new PlanCodeThread(activity, activity.planCode).start();
	}
}
