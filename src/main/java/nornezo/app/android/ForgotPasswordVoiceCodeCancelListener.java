/*
 * Closes the voice-code confirmation dialog without requesting a code when its cancel button is
 * pressed.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ForgotPasswordVoiceCodeCancelListener implements DialogInterface.OnClickListener {
	ForgotPasswordVoiceCodeCancelListener(ForgotPasswordVoiceCodeClickListener argRegisterBtn) {
		this.parent = argRegisterBtn;
	}

	final ForgotPasswordVoiceCodeClickListener parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
