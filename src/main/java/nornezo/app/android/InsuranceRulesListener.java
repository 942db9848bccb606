/*
 * Dialog button handler that requests insurance info through Utils, shows a progress dialog kept
 * in detail.waitDialog, and starts a GetPlanCodeThread for the current plan code.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

class InsuranceRulesListener implements DialogInterface.OnClickListener {
	final PurchaseResultHandler owner;
	InsuranceRulesListener(PurchaseResultHandler owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		new Utils()
				.GetInsuranceInfo(owner.detail
						.getApplicationContext());
		owner.detail.waitDialog = ProgressDialog.show(owner.detail, "投保规则",
				"获取投保规则中..请稍后....", true, true);
		owner.detail.waitDialog.setContentView(R.layout.progress);
		// The dialog is created cancelable and then locked with setCancelable(false), so back
		// cannot close it.
		owner.detail.waitDialog.setCancelable(false);
		new GetPlanCodeThread(owner.detail, owner.detail.planCode)
				.start();
	}
}
