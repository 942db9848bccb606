/*
 * Click handler on PersonalInfo that opens Main and finishes PersonalInfo. The slide animation is
 * set right after startActivity and finish, because overridePendingTransition applies to the
 * transition just requested.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the main screen and closes this one.
 *
 */
class BackToMainListener implements View.OnClickListener {
	private final PersonalInfo info;

	BackToMainListener(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(info, Main.class);
		info.startActivity(intent);
		info.finish();
		info.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
