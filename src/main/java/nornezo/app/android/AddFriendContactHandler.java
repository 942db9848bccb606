/*
 * Handler on AddFriend that reacts to every message, whatever it contains, by starting
 * ContactActivity with no extras and finishing AddFriend with a slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Opens the phone's contacts to add a friend from them; AddFriend closes.
 */
class AddFriendContactHandler extends Handler {
	final AddFriend friend;

	AddFriendContactHandler(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		intent.setClass(friend, ContactActivity.class);
		friend.startActivity(intent);
		// Finishing means Back from ContactActivity skips AddFriend.
		friend.finish();
		friend.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
