/*
 * Replaces the personal screen with the More screen, sliding it in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * The menu's 更多 row: opens More.
 */
class PersonalInfoRow6Click implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoRow6Click(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(info, More.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
