/*
 * Runs off the UI thread. The array is parsed before anything is deleted, so an unreadable list
 * leaves the stored friends untouched and only reports 17.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesCrypto;

/**
 * Replaces the member's stored friends with the JSON array in selectedLetter, as Login does. An
 * empty list sends 15 to emptyHandler, anything stored sends 10 to refreshHandler, and an
 * unreadable list sends 17 to refreshHandler.
 */
class FriendListSyncTask implements Runnable {
	final FriendList friendList;

	FriendListSyncTask(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void run() {
		try {
			JSONArray array = new JSONArray(friendList.selectedLetter);
			FriendDB db = new FriendDB(friendList.getApplicationContext());
			// Deleting first means the loop's rows replace the old ones instead of adding
			// duplicates.
			db.deleteByMyID(friendList.memberId);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				Friend friend = new Friend();
				friend.setMyId(friendList.memberId);
				// issharepolicy is kept in remark1; for example, "Y" files the friend under "*"
				// whatever alphabet the server sent.
				friend.setRemark1(jo.getString("issharepolicy"));
				// friends sharing policies are grouped under "*"
				friend.setAlphabet(friend.getRemark1().equals("Y") ? "*" : jo.getString("alphabet"));
				friend.setGender(jo.getString("gender"));
				// The member id is stored encoded with the local keys, and the detail page later
				// receives that stored form.
				friend.setMemberId(DesCrypto.encode(jo.getString("memberid"), Parameters.getLocalKeys()));
				friend.setPictureFlag(jo.getString("pictureflag"));
				friend.setMobile(jo.getString("mobile"));
				friend.setNickname(jo.getString("nickname"));
				db.AddFriend(friend);
			}
			if (array.length() == 0)
				friendList.emptyHandler.sendEmptyMessage(15);
			else
				friendList.refreshHandler.sendEmptyMessage(10);
		} catch (Exception e) {
			// A row missing a field ends the loop at that row, and the rows added before it stay
			// stored.
			friendList.refreshHandler.sendEmptyMessage(17);
		}
	}
}
