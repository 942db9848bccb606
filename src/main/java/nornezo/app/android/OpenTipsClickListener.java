/*
 * Opens the Tips screen with showtype 3 and a fade transition. Register is not finished, so it
 * stays beneath Tips on the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenTipsClickListener
	implements android.view.View.OnClickListener
{

	final Register register;

	OpenTipsClickListener(Register loginregister)
	{
		register = loginregister;
	}

	public void onClick(View arg0)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "3");
		intent.putExtras(bundle);
		intent.setClass(register, Tips.class);
		register.startActivity(intent);
		register.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
