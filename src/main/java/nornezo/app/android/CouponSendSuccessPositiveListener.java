/*
 * Closes the send-success alert and opens a cancelable progress dialog. For any plan except
 * INS000030 it starts PlanCodeConditionTask with the selected plan, so the reply reaches the
 * activity's refreshHandler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

class CouponSendSuccessPositiveListener implements DialogInterface.OnClickListener{
	final CouponSendResultHandler handler;
	CouponSendSuccessPositiveListener(CouponSendResultHandler resultHandler){
		handler = resultHandler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss(); 
		// Stored on progressDialog, which CompensationFlowResultHandler also dismisses when the
		// rule reply arrives.
		handler.activity.progressDialog = ProgressDialog.show(handler.activity, "",
				"争抢中..请稍后....", true, true);
		handler.activity.progressDialog.setContentView(R.layout.progress);
		handler.activity.progressDialog.setCancelable(true);
		// selectedPlanCode is the selected plan code. For INS000030 only a toast is shown and no rules are
		// fetched.
		if(handler.activity.selectedPlanCode.equals("INS000030")){
			Utils.GetToastView(handler.activity, "该服务只有iphone6及iphone6 plus才能申请!");
		}else{
			PlanCodeConditionTask eTask = new PlanCodeConditionTask(handler.activity,handler.activity.selectedPlanCode);
			eTask.start();
		}
	}
}
