/*
 * Closes the dialog and does nothing else, since nothing is stored that would stop it from being
 * shown again.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: only closes it, so the nickname prompt comes again on the next
 * visit.
 */
class PersonalInfoCancelDialogClick implements DialogInterface.OnClickListener {
	final PersonalInfo info;

	PersonalInfoCancelDialogClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
