/*
 * Dialog button callback that only dismisses the dialog it was clicked in; which button was
 * pressed makes no difference.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The success dialog's close button: the won coupon is kept for later.
 */
class InsureSuccessDismissListener implements DialogInterface.OnClickListener {
	final InsureResultHandler parent;

	InsureSuccessDismissListener(InsureResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
