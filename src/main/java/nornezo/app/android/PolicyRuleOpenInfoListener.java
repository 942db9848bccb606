/*
 * Positive-button handler for PolicyRuleClickListener's prompt. It dismisses the dialog first,
 * then opens UpdatePersonalInfo with showtype 2 from ProductDetail, reached as owner.owner.
 * ProductDetail is not finished.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

class PolicyRuleOpenInfoListener implements android.content.DialogInterface.OnClickListener {
	final PolicyRuleClickListener owner;

	PolicyRuleOpenInfoListener(PolicyRuleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent loginIntent = new Intent();
		Bundle loginBundle = new Bundle();
		loginBundle.putString("showtype", "2");
		loginIntent.putExtras(loginBundle);
		loginIntent.setClass(owner.owner, UpdatePersonalInfo.class);
		owner.owner.startActivity(loginIntent);
		owner.owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
