/*
 * Handler for the cancel button of the delete-message dialog. It only closes the dialog and leaves
 * the message detail screen open.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteMessageClickListener deleteListener;
	CancelDeleteListener(DeleteMessageClickListener holder) {
		deleteListener = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
