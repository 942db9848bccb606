/*
 * Calls the activity's loadData again on tap.
 */
package nornezo.app.android;

import android.view.View;

class SearchFriendRefreshListener implements View.OnClickListener {

    final SearchFriendByCard activity;

    SearchFriendRefreshListener(SearchFriendByCard activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.loadData();
	}
}
