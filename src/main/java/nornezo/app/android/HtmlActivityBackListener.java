/*
 * Click listener that sends the back button to HtmlActivity.goBack, so all back handling stays in
 * that one method.
 */
package nornezo.app.android;

import android.view.View;

class HtmlActivityBackListener implements View.OnClickListener {
	final HtmlActivity activity;

	HtmlActivityBackListener(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
