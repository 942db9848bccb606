/*
 * Forwards taps on Link's overlay to the same toggle button the user would press.
 */
package nornezo.app.android;

import android.view.View;

/**
 * A tap on the overlay closes an open menu through the toggle button; with the menu closed it
 * does nothing.
 */
class OverlayClickListener implements View.OnClickListener {
	final Link link;

	OverlayClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		if (link.leftListShown) {
			// The overlay stops taking clicks before the toggle runs.
			link.overlayFrame.setClickable(false);
			link.showLeftListButton.performClick();
		}
	}
}
