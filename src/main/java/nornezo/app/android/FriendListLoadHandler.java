/*
 * Runs on the friend list's UI thread once FriendListSectionTask has counted the stored friends.
 * It copies the list from msg.obj into friends and builds a FriendSectionIndexer from
 * sectionLetters and sectionPositions. It then either creates the adapter with its pinned header
 * or gives the existing adapter the new indexer. Only after that does it stop the loading
 * animation and show the list and the letter bar.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.tools.headlistview.FriendSectionIndexer;
import nornezo.android.tools.headlistview.IndexedFriendAdapter;
import nornezo.android.utils.Utils;

/**
 * 12: shows the friends FriendListSectionTask read, with the letter bar and pinned headers. The
 * adapter is made once and later only refreshed. A list first shown from stored rows (listState 2)
 * is then brought up to date from the server once, in the background.
 */
class FriendListLoadHandler extends Handler {
	final FriendList friendList;

	FriendListLoadHandler(FriendList friendList) {
		this.friendList = friendList;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != 12 || friendList.friends == null)
			return;
		// The list is cleared and refilled in place because the adapter holds this same list
		// object.
		friendList.friends.clear();
		friendList.friends.addAll((List<Friend>) msg.obj);
		// cachedSections is a comma-separated string; for example, "A,B,C" gives the letter bar
		// three letters.
		friendList.sections = friendList.cachedSections.split(",");
		friendList.bladeView.letters = friendList.sections;
		friendList.sectionIndexer = new FriendSectionIndexer(friendList.sectionLetters.split(""),
				friendList.sectionPositions);
		if (friendList.friendListAdapter == null) {
			friendList.friendListAdapter = new IndexedFriendAdapter(friendList.friendListView,
					friendList.friends, friendList.sectionIndexer, friendList,
					new FriendItemClickHandler(friendList), new FriendItemClickHandler(friendList));
			friendList.friendListView.setPinnedHeaderView(LayoutInflater.from(friendList)
					.inflate(R.layout.friend_list_header, friendList.friendListView, false));
			friendList.friendListView.setAdapter(friendList.friendListAdapter);
			friendList.friendListView.setOnScrollListener(friendList.friendListAdapter);
			friendList.friendListView.setOnItemClickListener(friendList.friendListAdapter);
		} else {
			friendList.friendListAdapter.setIndexer(friendList.sectionIndexer);
			friendList.friendListAdapter.notifyDataSetChanged();
		}
		Utils.stopAnimation(friendList.loadingImage, friendList.loadingFrame);
		friendList.noNetworkImage.setVisibility(View.GONE);
		friendList.friendListView.setVisibility(View.VISIBLE);
		friendList.bladeView.setVisibility(View.VISIBLE);
		friendList.bladeView.invalidate();
		// isRefreshing is not reset here, so the background refresh starts only once.
		if (friendList.listState == 2 && !friendList.isRefreshing) {
			friendList.isRefreshing = true;
			friendList.refreshFriends();
		}
	}
}
