/*
 * Negative-button handler for BuyClickListener's prompt. It only dismisses the dialog, and owner
 * is never read.
 */
package nornezo.app.android;

class DismissBuyDialogListener implements android.content.DialogInterface.OnClickListener {
	final BuyClickListener owner;

	DismissBuyDialogListener(BuyClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
