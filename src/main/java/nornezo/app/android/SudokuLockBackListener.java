/*
 * Hands navigation to SudokuLock.openGestureManage and touches no lock state itself.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button: returns to GestureManage, leaving the lock as it was.
 */
class SudokuLockBackListener implements View.OnClickListener {
	final SudokuLock lock;

	SudokuLockBackListener(SudokuLock lock) {
		this.lock = lock;
	}

	@Override
	public void onClick(View v) {
		lock.openGestureManage();
	}
}
