/*
 * Routes the friends entry. When Utils.isSign is true the user goes to Login with "friendlist" as
 * the return target, otherwise straight to the friend list. In both cases this screen closes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * The menu's 我的好友 row. When Utils.isSign returns true the user goes to Login with a fade, passing "friendlist" under
 * "backacitvicy".
 */
class PersonalInfoRow8Click implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoRow8Click(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isSign(info.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "friendlist");
			intent.putExtras(bundle);
			intent.setClass(info, Login.class);
			info.startActivity(intent);
			// Login gets the fade and the friend list gets the slide, matching the other login and
			// navigation entries.
			info.finish();
			info.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(info, FriendList.class);
			info.startActivity(intent);
			info.finish();
			info.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}
}
