/*
 * Cancel handler for a dialog raised by AccidentStartClickListener; closing the dialog leaves that
 * listener's activity as it was.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses its dialog.
 */
class AccidentStartDialogDismissListener implements DialogInterface.OnClickListener {
	final AccidentStartClickListener owner;
	AccidentStartDialogDismissListener(AccidentStartClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
