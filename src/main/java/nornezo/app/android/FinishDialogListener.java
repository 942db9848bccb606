/*
 * Dialog button handler that closes Main whichever button it is set on. It ignores the dialog and
 * button arguments.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/** finish main activity */
class FinishDialogListener implements DialogInterface.OnClickListener {
	final Main main;
	FinishDialogListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		main.finish();
	}
}
