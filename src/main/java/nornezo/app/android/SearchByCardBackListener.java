/*
 * Leaves the friend list screen on tap through the activity's exitPage.
 */
package nornezo.app.android;

import android.view.View;

class SearchByCardBackListener implements View.OnClickListener {

    final SearchByCardFriendList activity;

    SearchByCardBackListener(SearchByCardFriendList activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.exitPage();
	}
}
