/*
 * Negative-button handler for GrabClickListener's prompt. It only dismisses the dialog, and owner
 * is never read.
 */
package nornezo.app.android;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final GrabClickListener owner;

	DismissDialogListener(GrabClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
