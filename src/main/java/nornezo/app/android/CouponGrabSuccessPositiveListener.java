/*
 * Closes the grab-success alert, shows a loading dialog the user cannot cancel, and starts
 * PlanCodeConditionTask as its own thread. Its reply goes to the activity's refreshHandler, and
 * CompensationFlowResultHandler, which reads those keys, dismisses loadingDialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

class CouponGrabSuccessPositiveListener implements DialogInterface.OnClickListener{
	final CouponGrabResultHandler handler;
	CouponGrabSuccessPositiveListener(CouponGrabResultHandler resultHandler){
		handler = resultHandler;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		Utils utils = new Utils();
		utils.GetInsuranceInfo(handler.activity.getApplicationContext());
		handler.activity.loadingDialog = ProgressDialog.show(handler.activity, "投保规则",
				"获取投保规则中..请稍后....", true, true);
		handler.activity.loadingDialog.setContentView(R.layout.progress);
		// Not cancelable, so the back key cannot close it.
		handler.activity.loadingDialog.setCancelable(false);
		
		// Uses pendingCode, whereas the send flow passes selectedPlanCode.
		PlanCodeConditionTask t = new PlanCodeConditionTask(handler.activity,handler.activity.pendingCode);
		t.start();
	}
}
