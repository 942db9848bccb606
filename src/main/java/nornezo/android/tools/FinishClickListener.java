/*
 * Closes the given activity when a view is clicked: it cancels any toast still showing, reports
 * RESULT_OK with no data and plays a left-to-right slide.
 */
package nornezo.android.tools;

import android.app.Activity;
import android.view.View;

import nornezo.app.android.R;

class FinishClickListener implements View.OnClickListener {

	final InputInterFace activity;

	FinishClickListener(InputInterFace pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.toast != null) {
			activity.toast.cancel();
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
}
