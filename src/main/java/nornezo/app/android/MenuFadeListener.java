/*
 * Attaching this listener has no effect on the menu: start, end and repeat of the fade all return
 * at once, whatever their order relative to the slide.
 */
package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Hears the overlay's fade. The slide's end (MenuAnimationListener) flips menuShown and
 * re-enables the button, so nothing is done here.
 */
class MenuFadeListener implements Animation.AnimationListener {
	final MenuToggleClick toggleClick;

	MenuFadeListener(MenuToggleClick toggleClick) {
		this.toggleClick = toggleClick;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
