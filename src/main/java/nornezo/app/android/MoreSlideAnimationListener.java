/*
 * Completes a menu toggle when the menu animation ends: it re-enables menuButton, flips menuOpen,
 * and hides the menu and content frame if the menu is now closed.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

class MoreSlideAnimationListener implements Animation.AnimationListener {

    final MoreSlideToggleClickListener slider;

    MoreSlideAnimationListener(MoreSlideToggleClickListener slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slider.more.menuButton.setClickable(true);
        // menuOpen flips here, after the animation, so during it the flag still holds the
        // pre-toggle state.
        slider.more.menuOpen = !slider.more.menuOpen;
        if (!slider.more.menuOpen) {
            slider.more.contentFrame.setVisibility(View.INVISIBLE);
            slider.more.menuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing as yet
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing as yet
    }
}
