/*
 * Runs off the UI thread. The counts and the section string are written to the friend list's
 * fields before the message is sent, so loadHandler finds them already set.
 */
package nornezo.app.android;

import android.os.Message;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;

/**
 * Reads the stored friends and counts them under each of the 28 letters of sectionLetters, so
 * the indexer's sections line up with what SectionItemClickListener looks up. The letters the
 * member has go to cachedSections for the letter bar. The list travels to loadHandler as the
 * message's obj; the shown list is only changed there, on the UI thread.
 */
class FriendListSectionTask implements Runnable {
	final FriendList friendList;

	FriendListSectionTask(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void run() {
		try {
			FriendDB db = new FriendDB(friendList.getApplicationContext());
			List<Friend> stored = db.getFrieldList(friendList.memberId);
			// There is one counter per letter of sectionLetters, and the last slot collects every
			// friend that fits no other.
			int[] counts = new int[friendList.sectionLetters.length()];
			for (Friend f : stored) {
				// A value longer than one character could still be found inside sectionLetters, so
				// its length is checked as well; for example, "AB" always goes to the last slot.
				int i = friendList.sectionLetters.indexOf(f.getAlphabet());
				// anything that is not one index letter is counted under "#"
				if (f.getAlphabet().length() != 1 || i < 0)
					i = counts.length - 1;
				counts[i]++;
			}
			friendList.sectionPositions = counts;
			friendList.cachedSections = db.getSection(friendList.memberId);
			Message msg = friendList.loadHandler.obtainMessage(12, stored);
			friendList.loadHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
}
