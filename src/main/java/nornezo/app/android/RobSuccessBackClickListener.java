/*
 * Click handler holding one RobSuccess page; every click goes to that page's goHome.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessBackClickListener implements View.OnClickListener {
	final RobSuccess success;

	RobSuccessBackClickListener(RobSuccess robSuccess) {
		this.success = robSuccess;
	}

	/**
	 * Returns to the home page through goHome.
	 */
	public void onClick(View view) {
		this.success.goHome();
	}
}
