/*
 * Switches from the friend list to Login, passing the return tag in the extras under the key
 * backacitvicy.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu's login link: opens Login with the "friendlist" return tag, so the friend list
 * opens again afterwards.
 */
class FriendListLoginListener implements View.OnClickListener {
	final FriendList friendList;

	FriendListLoginListener(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "friendlist");
		intent.putExtras(bundle);
		intent.setClass(friendList, Login.class);
		friendList.startActivity(intent);
		// The friend list finishes so it does not stay under Login, and the fade replaces the
		// default transition.
		friendList.finish();
		friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
