/*
 * Forwards a tap on the row to GestureManage.openSudokuLock in mode "2"; the lock switch uses only
 * "1" and "3".
 */
package nornezo.app.android;

import android.view.View;

/**
 * The row 修改手势密码: the old pattern is checked, then a new one is drawn.
 */
class GestureManageHandLayoutListener implements View.OnClickListener {
	final GestureManage manage;

	GestureManageHandLayoutListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(View v) {
		manage.openSudokuLock("2");
	}
}
