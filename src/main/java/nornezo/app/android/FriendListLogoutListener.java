/*
 * Signs the member out, then replaces the friend list with Login.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * The menu's logout link: forgets the signed-in member, then opens Login with the "friendlist"
 * return tag.
 */
class FriendListLogoutListener implements View.OnClickListener {
	final FriendList friendList;

	FriendListLogoutListener(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void onClick(View v) {
		// Clearing comes before Login is started, and the friend list then finishes so that back
		// does not return to it.
		new Utils().clearMemberID(friendList.getApplicationContext());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "friendlist");
		intent.putExtras(bundle);
		intent.setClass(friendList, Login.class);
		friendList.startActivity(intent);
		friendList.finish();
		friendList.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
