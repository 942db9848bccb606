/*
 * Positive button of the profile prompt shown by RobSuccessInsuranceClickListener. It opens
 * UpdatePersonalInfo over the RobSuccess page, reached through that listener's success field, with
 * the slide-in-from-right transition.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class RobSuccessCompleteInfoDialogListener implements DialogInterface.OnClickListener {
	final RobSuccessInsuranceClickListener dialogOwner;

	RobSuccessCompleteInfoDialogListener(RobSuccessInsuranceClickListener d) {
		dialogOwner = d;
	}

	/**
	 * Opens UpdatePersonalInfo with showtype "3"; the current page stays open beneath it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// This is the same showtype value RobUpdateInfoDialogListener sends, so both prompts open
		// the editor the same way.
		b.putString("showtype", "3");
		intent.putExtras(b);
		intent.setClass(dialogOwner.success, UpdatePersonalInfo.class);
		dialogOwner.success.startActivity(intent);
		dialogOwner.success.overridePendingTransition(
				R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}

}
