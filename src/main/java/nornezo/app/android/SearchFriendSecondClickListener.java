/*
 * Click handler that delegates to the owning search screen's goToAddFriend and holds no state of
 * its own.
 */
package nornezo.app.android;

import android.view.View;

class SearchFriendSecondClickListener implements View.OnClickListener {
    final SearchFriendBynickName owner;

    SearchFriendSecondClickListener(SearchFriendBynickName owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goToAddFriend();
    }
}
