/*
 * Works for any activity: finish() is called on the given page, then the left-in, right-out
 * animation makes the close look like going back.
 */
package nornezo.app.android;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the plain pages (NetworkError, Servererror, ClaimHelp, AccidentIntroduce): closes
 * the page.
 */
class PageCloseListener implements View.OnClickListener {
	final Activity page;

	PageCloseListener(Activity page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.finish();
		page.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
}
