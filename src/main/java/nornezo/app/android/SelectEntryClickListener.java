/*
 * Delegates to StagePlanOpener with option index 3. When three or fewer options are loaded, the
 * opener shows a toast instead.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The fourth stage's button: opens PregnancyProduct for that stage's plan.
 */
class SelectEntryClickListener implements View.OnClickListener {
	final PregnancySelect activity;

	SelectEntryClickListener(PregnancySelect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new StagePlanOpener(activity).open(3, "分娩服务");
	}
}
