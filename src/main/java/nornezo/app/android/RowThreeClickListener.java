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
 * Menu row "我的权卡": opens InstonyClaim, or Login with the "insurecard" return tag when nobody is signed in. Link
 * finishes either way.
 */
class RowThreeClickListener implements View.OnClickListener {
	final Link link;

	RowThreeClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (Utils.isSign(link.getApplicationContext())) {
			bundle.putString("backacitvicy", "insurecard");
			intent.setClass(link, Login.class);
		} else {
			// the insurance cards open with no extras
			intent.setClass(link, InstonyClaim.class);
		}
		// putExtras runs in both branches, so InstonyClaim gets an empty bundle attached.
		intent.putExtras(bundle);
		link.startActivity(intent);
		link.finish();
		// The transition is set right after finish, so the slide animation covers this switch from
		// Link to the new screen.
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
