/*
 * Signs out from Link's menu and moves to Login; Link is finished, so the back key does not return
 * to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * The menu's logout link: forgets the signed-in member, then opens Login with the "link" return
 * tag.
 */
class LinkLogoutClickListener implements View.OnClickListener {
	final Link link;

	LinkLogoutClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		// Cleared before Login starts, so Login never sees the old member id.
		new Utils().clearMemberID(link.getApplicationContext());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", "link");
		intent.putExtras(bundle);
		intent.setClass(link, Login.class);
		link.startActivity(intent);
		link.finish();
		link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
