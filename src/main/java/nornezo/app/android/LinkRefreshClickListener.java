/*
 * Click callback that hands every tap to Link.reloadData, whatever view was tapped.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The error or no-data image reloads the linked friends.
 */
class LinkRefreshClickListener implements View.OnClickListener {
	final Link link;

	LinkRefreshClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		link.reloadData();
	}
}
