/*
 * Button handler for InsureResultHandler's refusal dialog. Pressing it dismisses the dialog and
 * changes no other state.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The refusal dialog's OK button: only closes it.
 */
class InsureErrorConfirmListener implements DialogInterface.OnClickListener {
	final InsureResultHandler parent;

	InsureErrorConfirmListener(InsureResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
