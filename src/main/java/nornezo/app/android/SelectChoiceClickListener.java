/*
 * Delegates to StagePlanOpener with option index 4. When four or fewer options are loaded, the
 * opener shows a toast instead.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The fifth stage's button: opens PregnancyProduct for that stage's plan.
 */
class SelectChoiceClickListener implements View.OnClickListener {
	final PregnancySelect activity;

	SelectChoiceClickListener(PregnancySelect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new StagePlanOpener(activity).open(4, "产后服务");
	}
}
