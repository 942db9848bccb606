package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {
	final InsuranceDetailView owner;

	PopupBackKeyListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitor the popup back key */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// On back key down (action 0, key 4), closes the popup if one exists. Returning false lets
		// back handling continue.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (this.owner.popupWindow != null)) 
		{
			/* hide the popup menu */
			this.owner.dismissPopup();
		}
		/* never consume the key event */
		return false;
	}
}
