/*
 * Keeps the fragment it was built with and calls its loadClaims on every click, whatever view was
 * tapped.
 */
package nornezo.android.tools.pager;

import android.view.View;

/**
 * Reloads the claim list when the error image is tapped.
 */
class ClaimListRetryClickListener implements View.OnClickListener {
	final ClaimListFragment owner;

	ClaimListRetryClickListener(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.loadClaims();
	}
}
