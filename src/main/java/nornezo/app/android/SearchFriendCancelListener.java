/*
 * Passes a tap to the activity's goToAddFriend.
 */
package nornezo.app.android;

import android.view.View;

class SearchFriendCancelListener implements View.OnClickListener {

    final SearchFriendByCard activity;

    SearchFriendCancelListener(SearchFriendByCard activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) 
	{
		this.activity.goToAddFriend();
	}
}
