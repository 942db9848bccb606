/*
 * Closes the dialog it is attached to, whatever button was pressed, using only the dialog passed
 * in rather than the owner.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
	final InsuranceDetailView owner;

	DialogCloseListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitor the dialog close button */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
