/*
 * Click listener that hands the close action to PregnancySelect.closePage.
 */
package nornezo.app.android;

import android.view.View;

class PregnancySelectCloseClick implements View.OnClickListener {
	final PregnancySelect activity;

	PregnancySelectCloseClick(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}
}
