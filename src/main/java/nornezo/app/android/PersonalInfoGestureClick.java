/*
 * Sends the user from the personal screen to the gesture lock management screen with a slide in
 * from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * 手势密码: opens GestureManage, where the lock is set and switched.
 */
class PersonalInfoGestureClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoGestureClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(info, GestureManage.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		// The transition call follows startActivity and finish and replaces the default animation
		// for this switch.
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
