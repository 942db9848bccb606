/*
 * Completion callback for the menu slide animation started by MenuToggleListener; the open or
 * closed state is committed only once the animation ends.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class MenuSlideAnimationListener implements Animation.AnimationListener {
	final MenuToggleListener toggle;

	MenuSlideAnimationListener(MenuToggleListener toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		toggle.main.leftListButton.setClickable(true);
		// menuOpen flips here rather than at click time. After a close, both views are hidden only
		// now, so they stay visible while they slide out.
		toggle.main.menuOpen = !toggle.main.menuOpen;
		if (!toggle.main.menuOpen) {
			toggle.main.firstFrame.setVisibility(View.INVISIBLE);
			toggle.main.menuView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
