/*
 * Back-button listener that passes every click to the accident activity's handleClick, the same
 * method the close listener calls.
 */
package nornezo.app.android;

import android.view.View;

class AccidentBackClickListener implements View.OnClickListener {
	final AccidentActivity activity;

	AccidentBackClickListener(AccidentActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Delegates the click to the activity; the clicked view is ignored.
		activity.handleClick();
	}
}
