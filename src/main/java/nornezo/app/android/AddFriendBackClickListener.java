/*
 * Back-button listener for AddFriend that leaves all navigation to goToFriendList on the activity.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button returns to the friend list.
 */
class AddFriendBackClickListener implements View.OnClickListener {
	final AddFriend friend;

	AddFriendBackClickListener(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.goToFriendList();
	}
}
