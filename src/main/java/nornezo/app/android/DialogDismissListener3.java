package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is to dismiss the dialog.
 */
class DialogDismissListener3 implements DialogInterface.OnClickListener {
	final SignCheckClickListener2 owner;

	DialogDismissListener3(SignCheckClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
