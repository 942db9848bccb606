/*
 * Checks the phone field. If it is valid, it posts the phone number and the stored token to the
 * getSMSCode endpoint without blocking, and SendSmsCodeCallback handles the reply.
 */
package nornezo.app.android;

import android.view.View;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

class SendSmsCodeClickListener
	implements android.view.View.OnClickListener
{

	final Register register;
	SendSmsCodeClickListener(Register loginregister)
	{
		register = loginregister;
	}

	public void onClick(View arg0)
	{
		// - 验证发送短信验证码的请求 判断手机格式
		register.countdownSeconds = 1;
		StringBuilder errorsender = new StringBuilder();
		// Only one message can be added: empty input takes precedence over the format check.
		if (register.phoneInput.getText().toString().trim().length() < 1)
			errorsender.append(register.getText(R.string.suggust_phone) + "\n");
		else if (!Utils.isMobilePhone(register.phoneInput.getText().toString().trim()))
			errorsender.append(register.getText(R.string.suggust_errorphone) + "\n");
		if (errorsender.length() > 0)
		{
			// The trailing newline is cut before the toast. For example, a 12-character message
			// plus the newline has length 13, and subSequence(0, 12) keeps just the message.
			String s = ((Object) errorsender.subSequence(0,
					errorsender.length() - 1)).toString();
			Utils.GetToastView(register, s);
		} else
		{
			String token = Utils.getLocalToken(register.getApplicationContext());
			RequestBody body = new  FormEncodingBuilder() .add("mobile", register.phoneInput.getText().toString().trim())
			.add("token", token).build(); 
			Request smsCodeRequest = new  Request.Builder()
			.url(new StringBuilder(String.valueOf(Parameters.getHttpClientUrl())).append("/data/mobile/getSMSCode").toString())
			.post(body)
			.build();  
			
			OkHttpManager.getOkHttpManager(register.getApplicationContext()).OkHttpNewCall(smsCodeRequest).enqueue(new SendSmsCodeCallback(this));
		}
	}
}
