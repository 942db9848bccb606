/*
 * Closes the share popup on tap through the activity's dismissSharePopup.
 */
package nornezo.app.android;

import android.view.View;

class RobSuccessCancelListener implements View.OnClickListener {

    final RobSuccess activity;

    RobSuccessCancelListener(RobSuccess activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.dismissSharePopup();
		
	}
 }
