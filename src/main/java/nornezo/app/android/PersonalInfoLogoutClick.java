/*
 * Signs the member out by clearing the stored member id, then opens the login screen with "main"
 * as its back target and closes the personal screen with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 注销: forgets the signed-in member and opens Login, whose back then leads to Main.
 */
class PersonalInfoLogoutClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoLogoutClick(PersonalInfo info) {
		this.info = info;
	}

	/**
	 * The view is never read, so callers such as the logout dialog can pass null.
	 */
	@Override
	public void onClick(View v) {
		// The member is cleared before Login starts, so Login opens with nobody signed in.
		new Utils().clearMemberID(info.getApplicationContext());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "main");
		intent.putExtras(bundle);
		intent.setClass(info, Login.class);
		info.startActivity(intent);
		info.finish();
		info.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
