package nornezo.app.android;

import android.content.DialogInterface;

class DismissDialogListener2
	implements android.content.DialogInterface.OnClickListener
{

	final VoiceCodeClickListener owner;

	DismissDialogListener2(VoiceCodeClickListener voicecodeclicklistener)
	{
		owner = voicecodeclicklistener;
	}

	public void onClick(DialogInterface dialog, int arg1)
	{
		dialog.dismiss();
	}
}
