/*
 * Runs on the Link page's UI thread for FriendTask's codes, and the loading animation stops for
 * both codes. The adapter is built once, with cardHandler for taps and a LinkLongClickHandler for
 * long presses. Later lists only notify it.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import nornezo.android.entities.LinkFriend;
import nornezo.android.tools.adapter.LinkFriendAdapter;
import nornezo.android.utils.Utils;

/**
 * 12: shows the linked friends in msg.obj; a tap opens the friend, a long press offers to unlink.
 * 15: there are none, so the no-data image is shown. A list first shown from stored rows
 * (loadState 2) is then brought up to date from the server once.
 */
class FriendsHandler extends Handler {
	final Link link;

	FriendsHandler(Link link) {
		this.link = link;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (link.friends == null)
			return;
		Utils.stopAnimation(link.loadingImage, link.loadingFrame);
		if (msg.what == 12) {
			// The list is cleared and refilled in place because the adapter holds this same list
			// object.
			link.friends.clear();
			link.friends.addAll((List<LinkFriend>) msg.obj);
			if (link.friendAdapter == null) {
				link.friendAdapter = new LinkFriendAdapter(link.friendListView, link.friends, link,
						link.cardHandler, new LinkLongClickHandler(link));
				link.friendListView.setAdapter(link.friendAdapter);
				link.friendListView.setOnScrollListener(link.friendAdapter);
				link.friendListView.setOnItemClickListener(link.friendAdapter);
				link.friendListView.setOnItemLongClickListener(link.friendAdapter);
			} else {
				link.friendAdapter.notifyDataSetChanged();
			}
			link.noNetworkImage.setVisibility(View.GONE);
			link.friendListView.setVisibility(View.VISIBLE);
		} else if (msg.what == 15) {
			// The empty list is also pushed to an existing adapter, so no stale rows remain behind
			// the image.
			link.friends.clear();
			if (link.friendAdapter != null)
				link.friendAdapter.notifyDataSetChanged();
			link.friendListView.setVisibility(View.GONE);
			link.noNetworkImage.setImageResource(R.drawable.icon_nodata);
			link.noNetworkImage.setVisibility(View.VISIBLE);
		}
		// isEnd is not reset here, so the server refresh starts once, whichever code arrived
		// first.
		if (link.loadState == 2 && !link.isEnd) {
			link.isEnd = true;
			link.startRefreshTask();
		}
	}
}
