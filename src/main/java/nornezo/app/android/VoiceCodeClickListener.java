/*
 * Asks the user to confirm before requesting a voice-call code. Confirm goes to
 * VoiceCodeConfirmListener and cancel to RegisterVoiceCodeCancelListener. Both receive this
 * listener and reach Register through its register field.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertDialogBuilder;

class VoiceCodeClickListener
	implements android.view.View.OnClickListener
{

	final Register register;

	VoiceCodeClickListener(Register loginregister)
	{
		register = loginregister;
	}

	public void onClick(View arg0)
	{
		AlertDialogBuilder alerttodo = new AlertDialogBuilder(register);
		alerttodo.setMessage("您会收到一个播报验证码的语音电话！");
		alerttodo.setTitle("提示");
		alerttodo.setPositiveButton("确认", new VoiceCodeConfirmListener(this));
		alerttodo.setNegativeButton("取消", new RegisterVoiceCodeCancelListener(this));
		AlertDialogBuilder showdialog = alerttodo;
		showdialog.create().show();
	}
}
