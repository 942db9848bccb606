/*
 * Lets a tap on the content area close the side menu by replaying the menu button's click.
 */
package nornezo.app.android;

import android.view.View;

/**
 * A tap on the dimmed content beside the open menu closes the menu; with the menu closed it does
 * nothing.
 */
class PersonalInfoFrameClick implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoFrameClick(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info.leftListShown) {
			// Clickability is turned off before the toggle, so the frame stops catching taps once
			// the menu is shut.
			info.contentFrame.setClickable(false);
			info.showLeftListButton.performClick();
		}
	}
}
