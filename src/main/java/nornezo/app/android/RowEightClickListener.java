/*
 * Menu row click handler on the Link page. One Intent and one Bundle serve both branches; only the
 * target class and the optional backacitvicy tag differ.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Menu row "板友": opens FriendList, or Login with the "friendlist" return tag when nobody is signed in. Link
 * finishes either way.
 */
class RowEightClickListener implements View.OnClickListener {
	final Link link;

	RowEightClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (Utils.isSign(link.getApplicationContext())) {
			bundle.putString("backacitvicy", "friendlist");
			intent.setClass(link, Login.class);
		} else {
			// the friend list opens with no extras
			intent.setClass(link, FriendList.class);
		}
		// putExtras runs in both branches, so FriendList gets an empty bundle attached.
		intent.putExtras(bundle);
		link.startActivity(intent);
		link.finish();
		// The transition is set right after finish, so the slide animation covers this switch from
		// Link to the new screen.
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
