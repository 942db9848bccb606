/*
 * Dialog button listener that dismisses the dialog it was clicked in; any button works, since
 * which is not checked.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Closes PayView's coupon code dialog.
 */
class PayCouponDismissListener implements DialogInterface.OnClickListener {
	final PayView payView;

	PayCouponDismissListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
