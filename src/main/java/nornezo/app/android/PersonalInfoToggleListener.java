/*
 * Click handler for PersonalInfo's menu button, driven by info.leftListShown. It disables the
 * button, then starts a slide on menuView and a fade on contentFrame: inward when the menu is
 * hidden, outward when it is shown. ToggleAnimationListener flips the flag and re-enables the
 * button when the slide ends, so a second tap cannot start overlapping animations.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows or hides the side menu with a slide and a fade animation.
 *
 */
class PersonalInfoToggleListener implements View.OnClickListener {
	final PersonalInfo info;

	PersonalInfoToggleListener(PersonalInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {

		info.showLeftListButton.setClickable(false);
		Animation animationLeft;
		Animation animationLeftContent;

		if (!info.leftListShown) {

			// The views must be visible before the in-animation runs. On hide they stay visible
			// until ToggleAnimationListener makes them invisible.
			info.menuView.setVisibility(View.VISIBLE);
			info.contentFrame.setVisibility(View.VISIBLE);
			info.contentFrame.setClickable(true);

			animationLeft = AnimationUtils.loadAnimation(info,
					R.anim.push_right_in);
			animationLeftContent = AnimationUtils.loadAnimation(info,
					R.anim.alpha_in);
		} else {

			animationLeft = AnimationUtils.loadAnimation(info,
					R.anim.push_left_out);
			animationLeftContent = AnimationUtils.loadAnimation(info,
					R.anim.alpha_out);
		}

		animationLeft.setAnimationListener(new ToggleAnimationListener(this));
		animationLeftContent.setAnimationListener(new ContentFadeListener(this));

		info.menuView.startAnimation(animationLeft);
		info.contentFrame.startAnimation(animationLeftContent);
	}
}
