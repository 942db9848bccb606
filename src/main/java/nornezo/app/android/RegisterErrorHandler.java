/*
 * Ends a Register wait: it dismisses progressDialog when one exists and shows the Othererror text
 * from the message as a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class RegisterErrorHandler extends Handler
{
	final Register register;

	RegisterErrorHandler(Register loginregister)
	{
		register = loginregister;
	}

	public void handleMessage(Message msg)
	{
		if (register.progressDialog != null)
			register.progressDialog.dismiss();
		Utils.GetToastView(
				register,
				msg.getData().getString("Othererror"));
	}
}
