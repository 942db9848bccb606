/*
 * Runs off the UI thread. The delete completes before startBuildIndex is called, so the next step
 * starts only after the old rows are gone.
 */
package nornezo.app.android;

import nornezo.android.entities.FriendDB;

/**
 * Removes the member's stored friends, then starts FriendSyncTask, which stores the list in
 * selectedLetter.
 */
class FriendSyncRunnable implements Runnable {
	final SelectFriendList list;

	FriendSyncRunnable(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void run() {
		new FriendDB(list.getApplicationContext()).deleteByMyID(list.memberId);
		list.startBuildIndex();
	}
}
