/*
 * Switches from Link to Login with a return tag and closes Link, so Link does not stay under Login
 * on the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu's login link: opens Login with the "link" return tag, so Link opens again
 * afterwards.
 */
class LinkLoginClickListener implements View.OnClickListener {
	final Link link;

	LinkLoginClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "link");
		intent.putExtras(bundle);
		intent.setClass(link, Login.class);
		link.startActivity(intent);
		link.finish();
		// Called after startActivity and finish so that the fade applies to this switch.
		link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
