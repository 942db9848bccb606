package nornezo.app.android;

import android.view.View;

class AccidentClickListener2 implements View.OnClickListener {
	final AccidentActivity activity;

	AccidentClickListener2(AccidentActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Delegates the click to the activity; the clicked view is ignored.
		activity.handleClick();
	}
}
