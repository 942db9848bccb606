/*
 * Opens the personal data screen from the header row, closing this screen and sliding the next one
 * in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * The avatar, nickname and phone row: opens PersonalData to change the avatar, nickname and mailing address.
 */
class PersonalInfoNicknameClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoNicknameClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(info, PersonalData.class);
		info.startActivity(intent);
		// The screens opened here come back by starting PersonalInfo again, so this one closes.
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
