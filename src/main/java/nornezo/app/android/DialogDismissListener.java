/*
 * Dialog button handler for ProductDetailApplyClick that only dismisses the dialog it was clicked
 * in.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final ProductDetailApplyClick owner;
	DialogDismissListener(ProductDetailApplyClick owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
