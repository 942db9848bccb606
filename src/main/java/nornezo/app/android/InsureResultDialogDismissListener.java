/*
 * Button handler for a dialog shown from InsureResultHandler. The dialog it closes comes from the
 * DialogInterface argument, so one instance could serve any dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog.
 */
class InsureResultDialogDismissListener implements DialogInterface.OnClickListener {
	final InsureResultHandler owner;

	InsureResultDialogDismissListener(InsureResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Only dismisses the dialog; no state on the owning handler changes.
		dialogInterface.dismiss();
	}
}
