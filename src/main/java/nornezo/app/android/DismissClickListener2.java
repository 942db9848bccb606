package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Listener of the cancel button of the voice code.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
	final VoiceCodeClickListener2 parent;

	DismissClickListener2(VoiceCodeClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Cancelling only closes the dialog, so no request is sent and countdownSeconds stays
		// unchanged.
		dialogInterface.dismiss();
	}
}
