/*
 * Submits a damaged-phone claim: the trimmed number is validated, a blocking progress dialog
 * appears and BadPhoneClaimTask runs on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 提交坏机索赔: a valid mobile number is sent by BadPhoneClaimTask off the UI thread.
 */
class BadPhoneClaimSaveListener implements View.OnClickListener {
	final BadPhoneClaim claim;

	BadPhoneClaimSaveListener(BadPhoneClaim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		String mobile = claim.phoneEdit.getText().toString().trim();
		if (!claim.validatePhone(mobile)) {
			return;
		}
		claim.progressDialog = ProgressDialog.show(claim, "", "正在提交...", true, true);
		// setCancelable(false) overrides the cancelable flag just passed to show, so back cannot
		// dismiss the dialog while the claim is sent.
		claim.progressDialog.setCancelable(false);
		new Thread(new BadPhoneClaimTask(claim, mobile)).start();
	}
}
