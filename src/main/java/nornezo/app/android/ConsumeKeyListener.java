package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true swallows every key, back included, so keys cannot dismiss the download dialog.
 */
class ConsumeKeyListener implements DialogInterface.OnKeyListener {
	final InsuranceDetailView owner;

	ConsumeKeyListener(InsuranceDetailView ownerActivity) {
		this.owner = ownerActivity;
	}

	/* monitor the key events for the policy download dialog */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		/* return true so that no other event handlers get a chance to act the key event*/
		return true;
	}
}
