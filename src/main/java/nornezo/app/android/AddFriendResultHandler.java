/*
 * Handler that receives the friend-search result, closes AddFriend's progress dialog, and then
 * either opens FriendDetailInfo or shows a toast. The branches are tested in a fixed order, so a
 * success flag wins over any error key in the same bundle.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Ends the search: a found member opens FriendDetailInfo (showtype "2", as the scanner does),
 * anything else is told in a toast, e.g. that the number belongs to no member.
 */
class AddFriendResultHandler extends Handler {
	final AddFriend friend;

	AddFriendResultHandler(AddFriend friend) {
		this.friend = friend;
	}

	@Override
	public void handleMessage(Message msg) {
		if (friend.progressDialog != null)
			friend.progressDialog.dismiss();
		// searchDone is stored on AddFriend before branching, so it is false after any failed or
		// empty result.
		friend.searchDone = msg.getData().getBoolean("sendSuccess");
		if (friend.searchDone) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "2");
			bundle.putString("backactivity", "addfriend");
			// memberJson is passed on as received. AddFriend is not finished, so it stays open
			// beneath FriendDetailInfo.
			bundle.putString("memberJson", msg.getData().getString("memberJson"));
			intent.putExtras(bundle);
			intent.setClass(friend, FriendDetailInfo.class);
			friend.startActivity(intent);
			friend.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(friend, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(friend, "连接服务器超时!");
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(friend, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(friend, "程序发生意外!");
		}
	}
}
