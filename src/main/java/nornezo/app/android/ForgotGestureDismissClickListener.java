/*
 * Negative button of the forgotten-gesture dialog that ForgotGestureListener drives; that listener
 * is held as forgotListener.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ForgotGestureDismissClickListener implements DialogInterface.OnClickListener {
	final ForgotGestureListener forgotListener;
	ForgotGestureDismissClickListener(ForgotGestureListener forgotListener){
		this.forgotListener = forgotListener;
	}
	/**
	 * Only closes the dialog. Member data and the gesture lock stay as they were.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
