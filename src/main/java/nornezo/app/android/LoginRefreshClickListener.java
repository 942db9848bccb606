package nornezo.app.android;

import android.view.View;

/**
 * Listener that calls returnToPreviousScreen on click.
 */
class LoginRefreshClickListener implements View.OnClickListener {
	/**
	 * All navigation lives in returnToPreviousScreen; this listener only forwards the click.
	 */
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	LoginRefreshClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	/**
	 * Navigate to the previous screen on click event.
	 */
	@Override
	public void onClick(View v) {
		owner.returnToPreviousScreen();
	}
}
