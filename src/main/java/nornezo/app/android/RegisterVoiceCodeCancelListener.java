/*
 * Dialog button handler built by a VoiceCodeClickListener; any click dismisses the dialog,
 * whichever button index arrives.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class RegisterVoiceCodeCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final VoiceCodeClickListener owner;

	RegisterVoiceCodeCancelListener(VoiceCodeClickListener voicecodeclicklistener)
	{
		owner = voicecodeclicklistener;
	}

	public void onClick(DialogInterface dialog, int arg1)
	{
		dialog.dismiss();
	}
}
