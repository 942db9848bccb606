/*
 * Delegates to StagePlanOpener with option index 2. When two or fewer options are loaded, the
 * opener shows a toast instead.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The third stage's button: opens PregnancyProduct for that stage's plan.
 */
class SelectItemClickListener implements View.OnClickListener {
	final PregnancySelect activity;

	SelectItemClickListener(PregnancySelect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new StagePlanOpener(activity).open(2, "孕晚期服务");
	}
}
