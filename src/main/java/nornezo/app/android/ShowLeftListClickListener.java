/*
 * Acts as both the click handler and the animation listener for the side menu in Tips. onClick
 * starts paired animations on menuView and contentFrame. onAnimationEnd, registered only on the
 * menu animation, then updates the state. canShowLeftList being true means the menu is open.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Slides the side menu in or out. canShowLeftList flips only when the slide ends, and the button
 * stays disabled until then.
 */
class ShowLeftListClickListener implements View.OnClickListener, Animation.AnimationListener {
    final Tips activity;

    ShowLeftListClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button stops a second tap from starting another slide before the flag
        // flips, which would run the wrong direction.
        activity.showLeftListButton.setClickable(false);
        Animation menuAnimation;
        Animation contentAnimation;
        if (!activity.canShowLeftList) {
            // Both views are made visible before the slide-in so the animations have something to
            // draw.
            activity.menuView.setVisibility(View.VISIBLE);
            activity.contentFrame.setVisibility(View.VISIBLE);
            activity.contentFrame.setClickable(true);
            menuAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
            contentAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
        } else {
            menuAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);
            contentAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
        }
        // Only the menu animation reports its end, so the state changes when the menu slide
        // finishes, whatever the timing of the fade.
        menuAnimation.setAnimationListener(this);
        activity.menuView.startAnimation(menuAnimation);
        activity.contentFrame.startAnimation(contentAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.showLeftListButton.setClickable(true);
        // Example: closed (false), a tap, then the slide-in ends and the flag becomes true. A
        // second tap, then the slide-out ends, the flag becomes false and both views are hidden.
        activity.canShowLeftList = !activity.canShowLeftList;
        // Hidden only after a close, so the slide-out stays visible while it plays.
        if (!activity.canShowLeftList) {
            activity.contentFrame.setVisibility(View.INVISIBLE);
            activity.menuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
