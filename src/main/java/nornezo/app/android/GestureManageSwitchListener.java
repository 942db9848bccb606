/*
 * Turns the slide switch's new status into a SudokuLock mode and opens that screen. The switch
 * position itself is not saved here.
 */
package nornezo.app.android;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SlideSwitchListener;

/**
 * The gesture lock switch: on draws a new pattern, off checks the old one before the lock is
 * turned off. Either way SudokuLock decides, and GestureManage shows the outcome when it comes
 * back.
 */
class GestureManageSwitchListener implements SlideSwitchListener {
	final GestureManage manage;

	GestureManageSwitchListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
		// Any status other than 1 counts as off, so it opens mode "3".
		manage.openSudokuLock(status == 1 ? "1" : "3");
	}
}
