/*
 * Routes the back button's click to GestureManage.openPersonalInfo through the activity reference
 * it keeps from construction.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button: returns to PersonalInfo.
 */
class GestureManageBackListener implements View.OnClickListener {
	final GestureManage manage;

	GestureManageBackListener(GestureManage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(View v) {
		manage.openPersonalInfo();
	}
}
