/*
 * Runs on the friend list's UI thread for the codes FriendListSyncTask sends to refreshHandler.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * After a sync: 10 rebuilds the index from the stored friends, 17 (a list that could not be read)
 * ends the loading and shows the error image.
 */
class FriendListRefreshHandler extends Handler {
	final FriendList friendList;

	FriendListRefreshHandler(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10:
				// The sync has already stored the rows, so the index is rebuilt from storage
				// rather than from the JSON.
				friendList.buildSectionIndex();
				break;
			case 17:
				// Only the loading ends here; the visibility of the list and the letter bar is
				// left as it was.
				Utils.stopAnimation(friendList.loadingImage, friendList.loadingFrame);
				friendList.noNetworkImage.setImageResource(R.drawable.icon_error);
				friendList.noNetworkImage.setVisibility(View.VISIBLE);
				break;
		}
	}
}
