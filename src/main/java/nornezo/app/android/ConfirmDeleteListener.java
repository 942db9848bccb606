/*
 * Handler for the confirm button of the delete dialog. It sets result code 1 on the message detail
 * screen before finishing it, so the screen that started the detail receives that code.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteMessageClickListener deleteListener;
	ConfirmDeleteListener(DeleteMessageClickListener holder) {
		deleteListener = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteListener.detail.setResult(1);
		deleteListener.detail.finish();
	}
}
