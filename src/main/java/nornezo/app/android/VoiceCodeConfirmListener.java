/*
 * Runs when the voice-code dialog is confirmed. It checks the phone field the same way the SMS
 * path does. If the number is valid, it shows a blocking progress dialog and starts
 * SendCodeRunnable on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import nornezo.android.utils.Utils;

class VoiceCodeConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final VoiceCodeClickListener owner;
	
	VoiceCodeConfirmListener(VoiceCodeClickListener voicecodeclicklistener)
	{
		owner = voicecodeclicklistener;
	}

	public void onClick(DialogInterface dialog, int arg1)
	{
		// The value 2 makes SmsCodeResultHandler start the voice countdown instead of the SMS one.
		owner.register.countdownSeconds = 2;
		StringBuilder errorsender = new StringBuilder();
		if (owner.register.phoneInput.getText().toString().trim().length() < 1)
		{
			errorsender.append(new StringBuilder().append(owner.register.getText(R.string.suggust_phone)).toString()).append("\n");
		} else if (!Utils.isMobilePhone(owner.register.phoneInput.getText().toString().trim()))
		{
			errorsender.append(new StringBuilder().append(owner.register.getText(R.string.suggust_errorphone)).toString()).append("\n");
		}
		if (errorsender.length() > 0)
		{
			// Drops the trailing newline that was appended after the message.
			String s = errorsender.subSequence(0, errorsender.length() - 1).toString();
			Utils.GetToastView(owner.register, s);
		} else
		{
			owner.register.progressDialog = ProgressDialog.show(owner.register, "请求语音验证码", "发送中..请稍后....", true, true);
			owner.register.progressDialog.setContentView(R.layout.progress);
			// This overrides the cancelable true passed to show(), so the user cannot dismiss the
			// dialog.
			owner.register.progressDialog.setCancelable(false);
			Thread fthread = new Thread(new SendCodeRunnable(owner.register));//将Runnable对象作为一个参数传递给Thread的构造函数，
			fthread.start();//调用Thread的start方法来运行代码
		}
	}

}
