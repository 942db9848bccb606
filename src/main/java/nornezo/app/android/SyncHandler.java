/*
 * Dispatches the codes SyncTask sends. 10 continues with startFriendTask, and 17 stops the loading
 * animation and shows the error icon. Any other what value is ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 10: the linked friends are stored, so they are read back for the list; 17: the list could not
 * be stored and the error image is shown.
 */
class SyncHandler extends Handler {
	final Link link;

	SyncHandler(Link link) {
		this.link = link;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10) {
			link.startFriendTask();
		} else if (msg.what == 17) {
			// The animation is stopped before the error image appears, so the two never show at
			// once.
			Utils.stopAnimation(link.loadingImage, link.loadingFrame);
			link.noNetworkImage.setImageResource(R.drawable.icon_error);
			link.noNetworkImage.setVisibility(View.VISIBLE);
		}
	}
}
