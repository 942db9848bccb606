/*
 * Opens the detail screen of the linked friend whose index arrives under "position" in the message
 * data, and remembers that index on Link as selectedIndex. FriendDetailInfo starts for a result
 * with request code 0, so Link's result handling runs when that screen closes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.LinkFriend;

/**
 * A tapped linked friend opens FriendDetailInfo (showtype "6") for a result; result code 1 (the
 * link was removed there) reloads the list.
 */
class CardHandler extends Handler {
	final Link link;

	CardHandler(Link link) {
		this.link = link;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.getData().getInt("position");
		// A missing key reads as 0; indexes outside friends are dropped, so a stale position after
		// the list changed opens nothing.
		if (position < 0 || position >= link.friends.size())
			return;
		link.selectedIndex = position;
		LinkFriend friend = link.friends.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "6");
		bundle.putString("friendmemberid", friend.getMemberId());
		bundle.putString("nickname", friend.getNickname());
		bundle.putString("pictureflag", friend.getPictureFlag());
		intent.putExtras(bundle);
		intent.setClass(link, FriendDetailInfo.class);
		link.startActivityForResult(intent, 0);
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
