package nornezo.app.android;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
	final ForgotGestureListener forgotListener;
	DismissClickListener3(ForgotGestureListener forgotListener){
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
