/*
 * Calls the activity's loadData again on tap.
 */
package nornezo.app.android;

import android.view.View;

class SearchByCardRefreshListener implements View.OnClickListener {

    final SearchByCardFriendList activity;

    SearchByCardRefreshListener(SearchByCardFriendList activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) 
	{
		this.activity.loadData();
	}
}
