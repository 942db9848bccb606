/*
 * Click listener that calls PregnancySelect.loadData, so the load runs again on each tap.
 */
package nornezo.app.android;

import android.view.View;

class PregnancySelectLoadClick implements View.OnClickListener {
	final PregnancySelect activity;

	PregnancySelectLoadClick(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
