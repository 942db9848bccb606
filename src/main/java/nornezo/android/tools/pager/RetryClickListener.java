/*
 * Tapping the no-data or error image restarts the whole first load through initMessages.
 */
package nornezo.android.tools.pager;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	   RetryClickListener(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	@Override
	public void onClick(View v) {
		fragment.initMessages();
	}
}
