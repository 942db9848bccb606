/*
 * Closes the clicked dialog regardless of which button index is passed.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class PositiveDismissListener implements DialogInterface.OnClickListener {
	final DevelopingDialogListener host;

	PositiveDismissListener(DevelopingDialogListener view) {
		this.host = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
