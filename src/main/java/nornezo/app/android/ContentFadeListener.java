/*
 * Implements Animation.AnimationListener with three empty callbacks, so the fade changes no state;
 * owner refers to a PersonalInfoToggleListener.
 */
package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Hears the content frame's fade. Only the menu slide's end (ToggleAnimationListener) flips
 * leftListShown and re-enables the button, so nothing is done here.
 */
class ContentFadeListener implements Animation.AnimationListener {
	final PersonalInfoToggleListener owner;

	ContentFadeListener(PersonalInfoToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
