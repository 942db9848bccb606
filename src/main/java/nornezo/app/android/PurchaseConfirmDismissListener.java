/*
 * Dialog button handler for PurchaseResultHandler's positive error button that only dismisses the
 * dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class PurchaseConfirmDismissListener implements DialogInterface.OnClickListener {
	final PurchaseResultHandler owner;
	PurchaseConfirmDismissListener(PurchaseResultHandler owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}	
}
