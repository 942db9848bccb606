/*
 * Runs off the UI thread and leaves all changes to the shown list to friendsHandler. The list
 * itself travels as the message's obj: for example, two stored rows send code 12 with both rows,
 * and no rows send 15 with the empty list.
 */
package nornezo.app.android;

import android.os.Message;

import java.util.List;

import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;

/**
 * Reads the stored linked friends and hands them to friendsHandler as the message's obj: 12 with
 * friends, 15 when there are none.
 */
class FriendTask implements Runnable {
	final Link link;

	FriendTask(Link link) {
		this.link = link;
	}

	@Override
	public void run() {
		List<LinkFriend> stored = new LinkFriendDB(link.getApplicationContext()).getLinkFriendList(link.jmMemberId);
		Message msg = link.friendsHandler.obtainMessage(stored.size() == 0 ? 15 : 12, stored);
		link.friendsHandler.sendMessage(msg);
	}
}
