/*
 * Sends TipsDetail's back button to goToMain, which does the navigation.
 */
package nornezo.app.android;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final TipsDetail detail;

	DetailBackClickListener(TipsDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.goToMain();
	}
}
