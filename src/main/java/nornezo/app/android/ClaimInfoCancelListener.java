/*
 * Negative-button action for the incomplete-profile dialog built in ClaimStartClickListener; it
 * only closes the dialog and leaves the user on the current screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ClaimInfoCancelListener implements DialogInterface.OnClickListener
{
	final ClaimStartClickListener parent;

	ClaimInfoCancelListener(ClaimStartClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
