/*
 * Click handler that opens InstonyClaim and finishes RobSuccess, so Back does not return to it;
 * the slide-in transition is set after finish.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class ClaimClickListener implements View.OnClickListener {
	final RobSuccess success;

	ClaimClickListener(RobSuccess robSuccess) {
		this.success = robSuccess;
	}

	public void onClick(View view) {
		Intent intent = new Intent();

		intent.setClass(success, InstonyClaim.class);
		success.startActivity(intent);
		success.finish();
		success.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
