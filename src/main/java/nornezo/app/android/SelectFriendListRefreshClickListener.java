/*
 * Has no state of its own. Each tap calls initData again, so several quick taps start several
 * reloads.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Every click reloads the friend list through initData.
 */
class SelectFriendListRefreshClickListener implements View.OnClickListener {
	final SelectFriendList list;
	SelectFriendListRefreshClickListener(SelectFriendList list){
		this.list = list;
	}
	public void onClick(View v) {
		list.initData();
	}

}
