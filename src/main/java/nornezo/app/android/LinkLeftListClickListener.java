/*
 * Runs the side menu's open and close animations for Link and keeps the shared leftListShown flag
 * in step with them. The flag is read at the click to choose the direction and written only in
 * onAnimationEnd.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Slides the side menu in or out over the linked-friend list. leftListShown flips only when the
 * slide ends, and the button stays disabled until then.
 */
class LinkLeftListClickListener implements View.OnClickListener, Animation.AnimationListener {
	final Link link;

	LinkLeftListClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		// Disabled first so that a second tap cannot start another slide while this one runs;
		// onAnimationEnd turns it back on.
		link.showLeftListButton.setClickable(false);
		Animation menuAnimation;
		Animation overlayAnimation;
		if (!link.leftListShown) {
			// The menu and overlay are made visible before the slide-in starts, or it would play
			// on hidden views; the clickable overlay takes taps over the list.
			link.menuView.setVisibility(View.VISIBLE);
			link.overlayFrame.setVisibility(View.VISIBLE);
			link.overlayFrame.setClickable(true);
			menuAnimation = AnimationUtils.loadAnimation(link, R.anim.push_right_in);
			overlayAnimation = AnimationUtils.loadAnimation(link, R.anim.alpha_in);
		} else {
			menuAnimation = AnimationUtils.loadAnimation(link, R.anim.push_left_out);
			overlayAnimation = AnimationUtils.loadAnimation(link, R.anim.alpha_out);
		}
		// Only the menu's slide reports back; the overlay fade has no listener, so its end changes
		// nothing.
		menuAnimation.setAnimationListener(this);
		link.menuView.startAnimation(menuAnimation);
		link.overlayFrame.startAnimation(overlayAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		link.showLeftListButton.setClickable(true);
		// Flipped once per finished slide, so the flag describes the state after the animation,
		// not during it.
		link.leftListShown = !link.leftListShown;
		// Hidden only after a close, so the slide-out stays visible while it plays.
		if (!link.leftListShown) {
			link.overlayFrame.setVisibility(View.INVISIBLE);
			link.menuView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
