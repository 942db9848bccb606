/*
 * Opens the login screen from the personal screen, tells it through the "backacitvicy" extra where
 * to return, and closes this screen with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 登录, shown while nobody is signed in.
 */
class PersonalInfoLoginClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoLoginClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Back from there returns to this screen.
		bundle.putString("backacitvicy", "personalinfo");
		intent.putExtras(bundle);
		intent.setClass(info, Login.class);
		info.startActivity(intent);
		info.finish();
		info.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
