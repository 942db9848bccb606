/*
 * Applies the result of an SMS or voice code request to Register. On sendSuccess it starts the
 * matching countdown and focuses the code field. Otherwise it shows a toast chosen from the
 * network, server and message flags.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

import android.view.View;
class SmsCodeResultHandler extends Handler
{
	final Register register;

	SmsCodeResultHandler(Register loginregister)
	{
		register = loginregister;
	}

	public void handleMessage(Message msg)
	{
		register.isLoading = msg.getData().getBoolean("isNetError");
		register.isCodeSent = msg.getData().getBoolean("isServerError");
		boolean flag = msg.getData().getBoolean("sendSuccess");
		register.lastError = msg.getData().getString("Othererror");
		if (register.progressDialog != null)
			register.progressDialog.dismiss();
		if (flag)
		{
			// countdownSeconds tells the two requests apart: 1 is set by SendSmsCodeClickListener
			// and 2 by VoiceCodeConfirmListener.
			if (register.countdownSeconds == 1)
			{
				register.getCodeButton.setClickable(false);
				register.getCodeAgainButton.setVisibility(View.VISIBLE);
				// 120000 ms with 1000 ms ticks gives a 120-second countdown in one-second steps.
				register.session = new SmsCodeCountDown(register, 120000, 1000L);
				register.session.start();
				Utils.GetToastView(register, "验证码已发送!");
			} else
			{
				register.speechCodeText.setClickable(false);// 设置控件不可以点击
				register.request = new VoiceCodeCountDown(register, 120000, 1000L);
				register.request.start();// 开启倒计时 
				Utils.GetToastView(register, "语音验证码已请求!");
			}
			register.codeInput.requestFocus();// 验证码输入框获取焦点
		} else if (register.isLoading)
		{
			Utils.GetToastView(register, "连接失败:请检查您的网络连接!");
		} else if (register.isCodeSent)
		{
			Utils.GetToastView(register, "服务器访问错误!");
		} else if (register.lastError != null)
		{
			Utils.GetToastView(register, register.lastError);
		} else
		{
			Utils.GetToastView(register, "程序发生意外!");
		}
	}
}
