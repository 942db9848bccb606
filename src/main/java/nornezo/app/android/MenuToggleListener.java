/*
 * Opens or closes the side menu by sliding menuView and fading firstFrame together. The toggle
 * button is disabled at the start and re-enabled by MenuSlideAnimationListener when the slide
 * ends, which is also where menuOpen flips. The branch chosen here therefore reads the state from
 * before this toggle, and a second click cannot start while an animation is running.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MenuToggleListener implements View.OnClickListener {
    final Main main;

    MenuToggleListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.leftListButton.setClickable(false);
        Animation animation;
        Animation alphaAnimation;
        if (!main.menuOpen) {
            // Views are made visible before the open animation so that it can be seen; on close
            // they are hidden only after the slide finishes.
            main.menuView.setVisibility(View.VISIBLE);
            main.firstFrame.setVisibility(View.VISIBLE);
            main.firstFrame.setClickable(true);
            animation = AnimationUtils
                    .loadAnimation(main, R.anim.push_right_in);
            alphaAnimation = AnimationUtils.loadAnimation(main, R.anim.alpha_in);
        } else {
            animation = AnimationUtils
                    .loadAnimation(main, R.anim.push_left_out);
            alphaAnimation = AnimationUtils
                    .loadAnimation(main, R.anim.alpha_out);
        }

        animation.setAnimationListener(new MenuSlideAnimationListener(this));
        alphaAnimation.setAnimationListener(new MenuAlphaAnimationListener(
                this));
        main.menuView.startAnimation(animation);
        main.firstFrame.startAnimation(alphaAnimation);
    }
}
