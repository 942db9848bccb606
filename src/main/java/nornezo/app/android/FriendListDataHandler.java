/*
 * Runs on the friend list's UI thread for every answer from a full fetch or a background fetch. A
 * good answer only keeps the JSON and starts syncFriends. The loading animation stays on so that
 * the handlers after the sync can stop it.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Takes the friend list the server sent: it is kept in selectedLetter and stored by syncFriends.
 * On a failure the first load (listState 1) shows the error image, which retries when tapped; a
 * list already on screen only gets a toast.
 */
class FriendListDataHandler extends Handler {
	final FriendList friendList;

	FriendListDataHandler(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("sendSuccess")) {
			friendList.selectedLetter = msg.getData().getString("friendlistJson");
			friendList.syncFriends();
			return;
		}
		Utils.stopAnimation(friendList.loadingImage, friendList.loadingFrame);
		String error = msg.getData().getString("Othererror");
		// The server's own message is the default text; the network and server flags replace it,
		// and a bundle with neither flag nor message gets the general error.
		if (msg.getData().getBoolean("isNetError")) {
			error = "连接失败:请检查您的网络连接!";
		} else if (msg.getData().getBoolean("isServerError")) {
			error = "连接服务器超时!";
		} else if (error == null) {
			error = "程序发生意外!";
		}
		if (friendList.listState == 1) {
			friendList.noNetworkImage.setImageResource(R.drawable.icon_error);
			friendList.noNetworkImage.setVisibility(View.VISIBLE);
		}
		Utils.GetToastView(friendList, error);
	}
}
