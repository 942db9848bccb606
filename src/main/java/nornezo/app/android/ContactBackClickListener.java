/*
 * Forwards the back button to ContactActivity.backToAddFriend, which does the navigation.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The back button returns to AddFriend.
 */
class ContactBackClickListener implements View.OnClickListener {
	final ContactActivity activity;

	ContactBackClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.backToAddFriend();
	}
}
