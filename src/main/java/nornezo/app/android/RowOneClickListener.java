/*
 * Click handler on the Link page that opens Main and finishes Link with the slide-from-right
 * transition; unlike the rows that check sign-in, it passes no extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Menu row "首页": opens Main with no login check and finishes Link.
 */
class RowOneClickListener implements View.OnClickListener {
	final Link link;

	RowOneClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(link, Main.class);
		link.startActivity(intent);
		link.finish();
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
