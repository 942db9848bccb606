package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses its dialog.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final AccidentStartClickListener owner;
	DialogDismissListener2(AccidentStartClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
