/*
 * Runs on the picker's UI thread, where each code is one step or one end state. Code 10 starts the
 * load from storage, 12 builds the indexer and adapter and shows the list, and 16 and 17 stop the
 * loading animation and show an image. Nothing happens once friends is null.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendSectionIndexer;
import nornezo.android.utils.Utils;

/**
 * Drives the picker by code: 10 friends stored, load them; 12 index built, show the list; 15 every
 * friend is already linked; 16 no friends; 17 the list could not be fetched or stored.
 */
class FriendListSyncHandler extends Handler {
	final SelectFriendList list;

	FriendListSyncHandler(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		if (list.friends == null)
			return;
		switch (msg.what) {
			case 10:
				list.startLoadFromDb();
				break;
			case 12:
				Utils.stopAnimation(list.loadingImage, list.loadingLayout);
				list.noNetworkImage.setVisibility(View.GONE);
				// letterLabels and sectionPositions are read here, so they must be set before 12
				// is sent.
				list.sectionAdapter = new FriendSectionIndexer(list.letterLabels, list.sectionPositions);
				// The adapter keeps its indexer, so a new index needs a new adapter.
				list.listAdapter = new FriendAdapter(list.friendListView, list.friends,
						list.sectionAdapter, list, list.loadHandler);
				// The pinned header and all three listeners are set again each time and bound to
				// the new adapter.
				list.friendListView.setPinnedHeaderView(LayoutInflater.from(list)
						.inflate(R.layout.friend_list_header, list.friendListView, false));
				list.friendListView.setAdapter(list.listAdapter);
				list.friendListView.setOnScrollListener(list.listAdapter);
				list.friendListView.setOnItemClickListener(list.listAdapter);
				list.friendListView.setVisibility(View.VISIBLE);
				list.letterBar.setVisibility(View.VISIBLE);
				list.letterBar.invalidate();
				break;
			case 15:
				// Code 15 changes nothing on screen beyond the toast, and the loading animation
				// keeps its state.
				Utils.GetToastView(list, "您的板友都已连一连!");
				break;
			case 16:
				Utils.stopAnimation(list.loadingImage, list.loadingLayout);
				list.friendListView.setVisibility(View.GONE);
				list.letterBar.setVisibility(View.GONE);
				list.noNetworkImage.setImageResource(R.drawable.icon_nodata);
				list.noNetworkImage.setVisibility(View.VISIBLE);
				break;
			case 17:
				Utils.stopAnimation(list.loadingImage, list.loadingLayout);
				// Unlike 16, code 17 leaves the list and the letter bar as they were.
				list.noNetworkImage.setImageResource(R.drawable.icon_error);
				list.noNetworkImage.setVisibility(View.VISIBLE);
				break;
		}
	}
}
