/*
 * Cancel button of the complete-profile prompt shown by AccidentWantClickListener. After dismissal
 * the user stays on the accident screen and no order is saved.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is to dismiss the dialog.
 */
class AccidentWantDialogDismissListener implements DialogInterface.OnClickListener {
	final AccidentWantClickListener owner;

	AccidentWantDialogDismissListener(AccidentWantClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
