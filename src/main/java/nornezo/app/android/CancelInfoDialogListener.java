/*
 * Dismisses the dialog it was clicked on; which button was pressed is not checked, so any button
 * wired to it just closes the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Negative button of the profile prompt; only closes it, Main stays as it is.
 */
class CancelInfoDialogListener implements DialogInterface.OnClickListener {
	final ScanClickListener scanListener;
	CancelInfoDialogListener(ScanClickListener holder) {
		scanListener = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
