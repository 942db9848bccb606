/*
 * Reaches Main through the ScanClickListener it was built with, so the profile editor starts from
 * Main's context.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Positive button of the profile prompt; opens UpdatePersonalInfo with showtype "3".
 */
class ScanCompleteInfoDialogListener implements DialogInterface.OnClickListener {
	final ScanClickListener scanListener;
	ScanCompleteInfoDialogListener(ScanClickListener holder) {
		scanListener = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent2 = new Intent();
		Bundle bundle2 = new Bundle();
		// Only showtype "3" is passed, and it is the only extra UpdatePersonalInfo gets from this
		// path.
		bundle2.putString("showtype", "3");
		intent2.putExtras(bundle2);
		intent2.setClass(scanListener.main, UpdatePersonalInfo.class);
		// Main is not finished, so backing out of the editor returns to it.
		scanListener.main.startActivity(intent2);
		// overridePendingTransition has to come right after startActivity for the slide to apply
		// to this switch.
		scanListener.main.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}

}
