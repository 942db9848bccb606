/*
 * An AnimationListener whose three callbacks are empty, so attaching it to the fade changes no
 * state.
 */
package nornezo.app.android;

import android.view.animation.Animation;

/**
 * Hears the content frame's fade. Only the menu slide's end (MoreSlideAnimationListener) flips
 * menuOpen and re-enables the button, so nothing is done here.
 */
class MoreContentAnimationListener implements Animation.AnimationListener {

    final MoreSlideToggleClickListener slider;

    MoreContentAnimationListener(MoreSlideToggleClickListener slider) {
        this.slider = slider;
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
