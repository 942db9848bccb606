/*
 * Click handler that delegates to the owning search screen's loadData and holds no state of its
 * own.
 */
package nornezo.app.android;

import android.view.View;

class SearchFriendFirstClickListener implements View.OnClickListener {
    final SearchFriendBynickName owner;

    SearchFriendFirstClickListener(SearchFriendBynickName owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
