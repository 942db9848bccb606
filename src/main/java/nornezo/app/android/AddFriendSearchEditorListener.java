/*
 * Lets the keyboard's Done action run the search by clicking the search button.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddFriendSearchEditorListener implements TextView.OnEditorActionListener {
    final AddFriend friend;

    AddFriendSearchEditorListener(AddFriend friend) {
        this.friend = friend;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            friend.searchButton.performClick();
        }
        // Returning false leaves the event unconsumed, so the system still applies its default
        // handling for the action.
        return false;
    }
}
