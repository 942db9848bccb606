/*
 * Runs on the friend list's UI thread when the adapter reports a tap, and the message's position
 * indexes the same friends list the adapter shows. The friend's stored fields go to the detail
 * page as extras. The page's answer comes back to the friend list under request code 0.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.Friend;

/**
 * A tapped friend (row or shared-policy mark) opens FriendDetailInfo for a result; selectedIndex
 * keeps the row, which onActivityResult removes when the friend was deleted.
 */
class FriendItemClickHandler extends Handler {
	final FriendList friendList;

	FriendItemClickHandler(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.getData().getInt("position");
		// A position outside the list is ignored, leaving selectedIndex and the screen as they
		// were.
		if (position < 0 || position >= friendList.friends.size())
			return;
		friendList.selectedIndex = position;
		Friend friend = friendList.friends.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "5");
		bundle.putString("friendmemberid", friend.getMemberId());
		bundle.putString("nickname", friend.getNickname());
		bundle.putString("gender", friend.getGender());
		bundle.putString("mobile", friend.getMobile());
		bundle.putString("pictureflag", friend.getPictureFlag());
		intent.putExtras(bundle);
		intent.setClass(friendList, FriendDetailInfo.class);
		friendList.startActivityForResult(intent, 0);
		friendList.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
