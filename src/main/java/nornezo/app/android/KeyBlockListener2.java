package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener2 implements DialogInterface.OnKeyListener {
	final Main main;
	KeyBlockListener2(Main holder) {
		main = holder;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int arg1, KeyEvent event) {
		// Consuming every key, back included, keeps keys from dismissing the dialog.
		return true;
	}
}
