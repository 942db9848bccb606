/*
 * Hands a back-button tap straight to the picker's closeActivity, which does all the closing work.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button closes the picker.
 */
class FriendListBackClickListener implements View.OnClickListener {
	final SelectFriendList list;

	FriendListBackClickListener(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.closeActivity();
	}
}
