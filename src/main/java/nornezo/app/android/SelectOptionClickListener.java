/*
 * Delegates to StagePlanOpener with option index 1. When one or no options are loaded, the opener
 * shows a toast instead.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The second stage's button: opens PregnancyProduct for that stage's plan.
 */
class SelectOptionClickListener implements View.OnClickListener {
	final PregnancySelect activity;

	SelectOptionClickListener(PregnancySelect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new StagePlanOpener(activity).open(1, "孕中期服务");
	}
}
