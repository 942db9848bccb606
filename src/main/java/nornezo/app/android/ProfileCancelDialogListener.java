/*
 * Acts as the cancel button of the incomplete-profile dialog in ProductDetailSignClick; it closes
 * the dialog and leaves ProductDetail as it was.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ProfileCancelDialogListener implements DialogInterface.OnClickListener {
	final ProductDetailSignClick host;

	ProfileCancelDialogListener(ProductDetailSignClick productDetailSignClick) {
		this.host=productDetailSignClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
