/*
 * Handles the negative button of the voice code dialog that DynamicLoginVoiceCodeClickListener
 * builds, and holds that listener as parent.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Listener of the cancel button of the voice code.
 */
class DynamicLoginVoiceCodeCancelListener implements DialogInterface.OnClickListener {
	final DynamicLoginVoiceCodeClickListener parent;

	DynamicLoginVoiceCodeCancelListener(DynamicLoginVoiceCodeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Cancelling only closes the dialog, so no request is sent and countdownSeconds stays
		// unchanged.
		dialogInterface.dismiss();
	}
}
