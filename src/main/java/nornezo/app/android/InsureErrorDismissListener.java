/*
 * Works like the confirm button. It dismisses the refusal dialog through the DialogInterface it
 * receives and does nothing else.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The refusal dialog's close button.
 */
class InsureErrorDismissListener implements DialogInterface.OnClickListener {
	final InsureResultHandler parent;

	InsureErrorDismissListener(InsureResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
