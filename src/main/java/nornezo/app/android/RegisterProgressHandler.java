/*
 * Switches the Register progress dialog to a login title and message.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class RegisterProgressHandler extends Handler
{
	final Register register;

	RegisterProgressHandler(Register register2)
	{
		register = register2;
	}

	public void handleMessage(Message msg)
	{
		// There is no null check, so progressDialog must already exist when a message arrives.
		register.progressDialog.setTitle("登 录");
		register.progressDialog.setMessage("注册成功,正在登录..请稍后...");
	}
}
