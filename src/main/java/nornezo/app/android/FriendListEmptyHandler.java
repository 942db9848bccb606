/*
 * Receives the code FriendListSyncTask sends after storing an empty list, on the friend list's UI
 * thread.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 15: the member has no friends. The list and the letter bar are hidden and the no-data image is
 * shown; tapping it loads again.
 */
class FriendListEmptyHandler extends Handler {
	final FriendList friendList;

	FriendListEmptyHandler(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other code is ignored and leaves the screen unchanged; the image's drawable is set
		// on every call because the same view also shows the error icon.
		if (msg.what == 15) {
			Utils.stopAnimation(friendList.loadingImage, friendList.loadingFrame);
			friendList.friendListView.setVisibility(View.GONE);
			friendList.bladeView.setVisibility(View.GONE);
			friendList.noNetworkImage.setImageResource(R.drawable.icon_nodata);
			friendList.noNetworkImage.setVisibility(View.VISIBLE);
		}
	}
}
