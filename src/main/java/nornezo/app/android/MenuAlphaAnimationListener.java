/*
 * The fade's start, repeat and end callbacks all return at once, so the fade can end before or
 * after the slide without changing the menu state.
 */
package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Hears the overlay's fade. Only the slide's end (MenuSlideAnimationListener) flips menuOpen and
 * re-enables the button, so nothing is done here.
 */
class MenuAlphaAnimationListener implements Animation.AnimationListener {
	final MenuToggleListener toggle;

	MenuAlphaAnimationListener(MenuToggleListener toggle) {
		this.toggle = toggle;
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
