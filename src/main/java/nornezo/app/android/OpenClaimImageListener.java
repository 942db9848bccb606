/*
 * Opens the ClaimImage screen for the friend being messaged, passing the friend id along with
 * fixed index and showtype extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenClaimImageListener implements View.OnClickListener {
	final SendMessage activity;

	OpenClaimImageListener(SendMessage main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("index", 4);
		bundle.putString("showtype", "3");
		bundle.putString("friendMemberId", activity.friendMemberId);
		intent.putExtras(bundle);
		intent.setClass(activity, ClaimImage.class);
		// Request code 0 sends the result back to this activity's onActivityResult, and the slide
		// transition is applied right after the start.
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
