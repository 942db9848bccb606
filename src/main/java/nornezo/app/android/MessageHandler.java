/*
 * Handler on Link that turns a friend-list load result into either a sync of the new list or an
 * error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Takes what LoadFriendListTask or RefreshTask fetched. A good list is kept in memberText and
 * stored by SyncTask. A failure on the first load (loadState 1) ends the spinner and shows the
 * error image, which reloads when tapped; a list already shown only gets a toast.
 */
class MessageHandler extends Handler {
	final Link link;

	MessageHandler(Link link) {
		this.link = link;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("getinfoSuccess")) {
			link.memberText = msg.getData().getString("friendjson");
			// Returns right after starting the sync, so a success never shows a toast or touches
			// the loading views.
			link.startSyncTask();
			return;
		}
		// This text is the fallback when neither flag is set; when both are set, the network error
		// wins over the server error.
		String error = "程序发生意外!";
		if (msg.getData().getBoolean("isNetError"))
			error = "连接失败:请检查您的网络连接!";
		else if (msg.getData().getBoolean("isServerError"))
			error = "连接服务器超时!";
		// An answer that was not "true" carries the server's whole reply, not a message to show.
		Utils.GetToastView(link, error);
		// Only loadState 1 resets the loading views; in every other state the views are left
		// unchanged.
		if (link.loadState == 1) {
			Utils.stopAnimation(link.loadingImage, link.loadingFrame);
			link.noNetworkImage.setImageResource(R.drawable.icon_error);
			link.noNetworkImage.setVisibility(View.VISIBLE);
		}
	}
}
