/*
 * Hands a tap to register.goBack(), leaving navigation to Register.
 */
package nornezo.app.android;

import android.view.View;

class SubmitClickListener
	implements android.view.View.OnClickListener
{

	final Register register;

	SubmitClickListener(Register loginregister)
	{
		register = loginregister;
	}

	public void onClick(View arg0)
	{
		register.goBack();
	}
}
