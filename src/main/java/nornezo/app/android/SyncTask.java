/*
 * Runs in the background. It parses link.memberText and clears the rows stored under jmMemberId
 * through LinkFriendDB. Then it adds one LinkFriend per array entry with id, nickname and picture
 * flag.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.utils.DesCrypto;

/**
 * Replaces the member's stored linked friends with the JSON array in memberText. Member ids are
 * stored encoded with the local keys, as FriendDB keeps them. Sends 10 to syncHandler when stored,
 * 17 when the list cannot be read.
 */
class SyncTask implements Runnable {
	final Link link;

	SyncTask(Link link) {
		this.link = link;
	}

	@Override
	public void run() {
		try {
			// Parsed before the delete, so text that is not a JSON array leaves the stored friends
			// untouched.
			JSONArray array = new JSONArray(link.memberText);
			LinkFriendDB db = new LinkFriendDB(link.getApplicationContext());
			// Rows are deleted, then added. A failure partway, such as an entry without nickname,
			// leaves a partial list and still sends 17.
			db.deleteByMyID(link.jmMemberId);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				LinkFriend friend = new LinkFriend();
				friend.setMyId(link.jmMemberId);
				friend.setMemberId(DesCrypto.encode(jo.getString("memberid"), Parameters.getLocalKeys()));
				friend.setNickname(jo.getString("nickname"));
				friend.setPictureFlag(jo.getString("pictureflag"));
				db.AddLinkFriend(friend);
			}
			// 10 is sent only after every entry has been added.
			link.syncHandler.sendEmptyMessage(10);
		} catch (Exception e) {
			link.syncHandler.sendEmptyMessage(17);
		}
	}
}
