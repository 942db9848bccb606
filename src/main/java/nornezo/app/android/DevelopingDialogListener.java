/*
 * On click, builds a notice dialog on the PregnancySelect activity, stores it in alertHelper and
 * shows it; each of its two buttons gets a listener that only dismisses it.
 */
package nornezo.app.android;

import android.view.View;

class DevelopingDialogListener implements View.OnClickListener {
	final PregnancySelect activity;

	DevelopingDialogListener(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void onClick(View v) {
		nornezo.android.tools.alert.AlertBuilder builder = new nornezo.android.tools.alert.AlertBuilder(
				activity);
		builder.setMessage("努力开发中...敬请期待")
				.setNegativeButton("", new NegativeDismissListener(this))
				.setPositiveButton("确定", new PositiveDismissListener(this));
		activity.alertHelper = builder.create();
		activity.alertHelper.show();
	}
}
