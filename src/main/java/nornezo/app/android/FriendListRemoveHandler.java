/*
 * Runs on the picker's UI thread for a fetched list.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps the fetched friend list in selectedLetter and starts the sync that replaces the stored
 * friends with it.
 */
class FriendListRemoveHandler extends Handler {
	final SelectFriendList list;

	FriendListRemoveHandler(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message's what is not checked, so every message is taken as a list to store.
		list.selectedLetter = msg.getData().getString("friendlistJson");
		list.startSyncFriends();
	}
}
