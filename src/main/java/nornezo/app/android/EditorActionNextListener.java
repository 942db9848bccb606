/*
 * Makes the keyboard action with id 6 on a field press getCodeButton, as if it were tapped.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionNextListener
	implements TextView.OnEditorActionListener
{

	final Register register;

	EditorActionNextListener(Register loginregister)
	{
		register = loginregister;
	}

	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2)
	{
		if (actionId == 6)
		register.getCodeButton.performClick();
		// Returning false lets the editor's default handling run as well.
		return false;
	}
}
