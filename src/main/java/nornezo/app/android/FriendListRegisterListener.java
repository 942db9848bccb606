/*
 * Switches from the friend list to Register, passing the return tag under the key backacitvicy.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu's register link: opens Register with the "friendlist" return tag, so the friend list
 * opens again afterwards.
 */
class FriendListRegisterListener implements View.OnClickListener {
	final FriendList friendList;

	FriendListRegisterListener(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "friendlist");
		intent.putExtras(bundle);
		intent.setClass(friendList, Register.class);
		friendList.startActivity(intent);
		// The friend list finishes before the fade starts, so back from Register does not return
		// to it.
		friendList.finish();
		friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
