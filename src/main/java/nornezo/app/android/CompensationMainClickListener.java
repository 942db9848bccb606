/*
 * Returns to Main with a left-to-right slide and finishes this screen; the transition call follows
 * startActivity so it applies to that switch.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class CompensationMainClickListener implements View.OnClickListener{
	final Compensation activity;

	CompensationMainClickListener(Compensation compensation) {
		activity = compensation;
	}
	public void onClick(View v) { 
		Intent mainActivity = new Intent();
		mainActivity.setClass(activity, Main.class);
		activity.startActivity(mainActivity);
		activity.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		
		activity.finish();
	}
}
