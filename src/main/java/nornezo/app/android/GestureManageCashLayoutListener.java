/*
 * Forwards a tap on the row to GestureManage.openSudokuLock in mode "3", the same mode the lock
 * switch uses when it is turned off.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The row 关闭手势密码: the old pattern is checked, then the lock is turned off.
 */
class GestureManageCashLayoutListener implements View.OnClickListener {
	final GestureManage manage;

	GestureManageCashLayoutListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(View v) {
		manage.openSudokuLock("3");
	}
}
