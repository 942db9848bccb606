/*
 * Closes the share popup on tap, the same action as RobSuccessCancelListener.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessExitListener implements View.OnClickListener {

    final RobSuccess activity;

    RobSuccessExitListener(RobSuccess activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.dismissSharePopup();
	}
}
