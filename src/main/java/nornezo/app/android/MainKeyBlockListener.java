/*
 * Dialog key listener for Main that reports every key event as handled, whatever the key code.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyBlockListener implements DialogInterface.OnKeyListener {
	final Main main;
	MainKeyBlockListener(Main holder) {
		main = holder;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int arg1, KeyEvent event) {
		// Consuming every key, back included, keeps keys from dismissing the dialog.
		return true;
	}
}
