/*
 * Positive-button handler for InsuranceClickListener's prompt. It dismisses the dialog first, then
 * opens UpdatePersonalInfo with showtype 2. ProductDetail is reached as owner.owner and is not
 * finished, so it stays beneath the new screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

class InsuranceOpenInfoListener implements android.content.DialogInterface.OnClickListener {
	final InsuranceClickListener owner;

	InsuranceOpenInfoListener(InsuranceClickListener owner) {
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
