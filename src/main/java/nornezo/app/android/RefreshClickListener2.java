package nornezo.app.android;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
	final RobSuccess success;

	RefreshClickListener2(RobSuccess robSuccess) {
		this.success = robSuccess;
	}

	/**
	 * Returns to the home page through goHome.
	 */
	public void onClick(View view) {
		this.success.goHome();
	}
}
