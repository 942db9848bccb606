package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog.
 */
class DialogDismissListener5 implements DialogInterface.OnClickListener {
	final InsureResultHandler owner;

	DialogDismissListener5(InsureResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Only dismisses the dialog; no state on the owning handler changes.
		dialogInterface.dismiss();
	}
}
