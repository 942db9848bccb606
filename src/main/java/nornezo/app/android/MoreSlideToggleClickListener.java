/*
 * Starts an open or close animation for the slide menu based on More.menuOpen, animating menuView
 * and contentFrame together. MoreSlideAnimationListener, attached to the menu animation, later
 * flips menuOpen and re-enables the button.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MoreSlideToggleClickListener implements View.OnClickListener {

    final More more;

    MoreSlideToggleClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        Animation menuAnimation;
        Animation contentAnimation;

        // Disabled until the menu animation ends so a second tap cannot start overlapping
        // animations.
        more.menuButton.setClickable(false);

        if (!more.menuOpen) {
            // Opening makes both views visible first, otherwise the animation would not be seen;
            // closing leaves them visible until the end listener hides them.
            more.menuView.setVisibility(View.VISIBLE);
            more.contentFrame.setVisibility(View.VISIBLE);
            more.contentFrame.setClickable(true);
            menuAnimation = AnimationUtils.loadAnimation(more, R.anim.push_right_in);

            contentAnimation = AnimationUtils.loadAnimation(more, R.anim.alpha_in);

        } else {
            menuAnimation = AnimationUtils.loadAnimation(more, R.anim.push_left_out);
            contentAnimation = AnimationUtils.loadAnimation(more, R.anim.alpha_out);
        }

        menuAnimation.setAnimationListener(new MoreSlideAnimationListener(this));
        contentAnimation.setAnimationListener(new MoreContentAnimationListener(this));
        more.menuView.startAnimation(menuAnimation);
        more.contentFrame.startAnimation(contentAnimation);
    }
}
