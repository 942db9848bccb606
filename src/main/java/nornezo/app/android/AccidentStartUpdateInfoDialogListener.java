/*
 * Confirm-button handler for a dialog raised by AccidentStartClickListener. It reaches the
 * activity through parent.activity.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class AccidentStartUpdateInfoDialogListener implements DialogInterface.OnClickListener {

    final AccidentStartClickListener parent;

    AccidentStartUpdateInfoDialogListener(AccidentStartClickListener parent) {
        this.parent = parent;
    }

	/**
	 * Opens UpdatePersonalInfo with showtype "3" and finishes the current activity, so back does
	 * not return to it.
	 */
	@Override
	public void onClick(DialogInterface arg0,int arg1){
		// Sends the same extra, showtype "3", as AccidentCompleteInfoDialogListener. Unlike that
		// listener, which keeps its activity open, this one finishes the activity.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype","3");
		intent.putExtras(bundle);
		intent.setClass(this.parent.activity, UpdatePersonalInfo.class);  
		this.parent.activity.startActivity(intent);
		this.parent.activity.finish();
		// Must come right after startActivity and finish for the slide animation to apply.
		this.parent.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
