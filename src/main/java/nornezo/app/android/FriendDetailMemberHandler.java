/*
 * Finishes a member lookup on FriendDetailInfo's UI thread. The loading animation stops before the
 * success check, so it also ends on failure. On success, readMember fills the page's fields from
 * the JSON and showMember draws them, and only after that are those fields compared with the
 * stored friend.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The member read by LoadMemberInfoRunnable. A stored friend whose name or gender
 * changed is stored again and result 2 tells the caller. Nothing read leaves the page as the
 * extras showed it, with a toast.
 */
class FriendDetailMemberHandler extends Handler {
	final FriendDetailInfo detail;

	FriendDetailMemberHandler(FriendDetailInfo detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		Utils.stopAnimation(detail.loadingImage, detail.loadingFrame);
		if (!msg.getData().getBoolean("sendcheckSuccess")) {
			Utils.GetToastView(detail, "获取板友信息失败!");
			return;
		}
		detail.readMember(msg.getData().getString("memberJson"));
		detail.showMember();
		// A change in either the nickname or the gender is enough to trigger the save.
		if (detail.friend != null && !(detail.nickname.equals(detail.friend.getNickname())
				&& detail.gender.equals(detail.friend.getGender()))) {
			detail.friend.setNickname(detail.nickname);
			detail.friend.setGender(detail.gender);
			new nornezo.android.entities.FriendDB(detail.getApplicationContext()).UpdateFriend(detail.friend);
			detail.setResult(2);
		}
	}
}
