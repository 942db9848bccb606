/*
 * Reads the form's scrollView when run, so posting it after layout lets fullScroll reach the newly
 * added rows at the bottom.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Posted after insurants were added, once the list has been laid out: scrolls the form down to
 * them.
 */
class InsurantAddedRunnable implements Runnable {
	final DynamicInsurance insurance;

	InsurantAddedRunnable(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void run() {
		insurance.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
