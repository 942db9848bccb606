/*
 * Opens or closes FriendList's slide menu according to menuShown, running a slide on menuView and
 * a fade on overlayFrame together. The toggle button stops taking clicks until
 * MenuAnimationListener re-enables it and flips menuShown at the slide's end.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MenuToggleClick implements View.OnClickListener {

    final FriendList friendList;

    MenuToggleClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        friendList.showLeftListButton.setClickable(false);

        Animation anim;
        Animation alphaAnim;

        if (!friendList.menuShown) {
            // Opening makes both views visible before animating so the slide-in is seen; closing
            // leaves them visible until the end listener hides them.
            friendList.menuView.setVisibility(View.VISIBLE);
            friendList.overlayFrame.setVisibility(View.VISIBLE);
            friendList.overlayFrame.setClickable(true);
            anim = AnimationUtils.loadAnimation(friendList, R.anim.push_right_in);
            alphaAnim = AnimationUtils.loadAnimation(friendList, R.anim.alpha_in);
        } else {
            anim = AnimationUtils.loadAnimation(friendList, R.anim.push_left_out);
            alphaAnim = AnimationUtils.loadAnimation(friendList, R.anim.alpha_out);
        }

        anim.setAnimationListener(new MenuAnimationListener(this));
        alphaAnim.setAnimationListener(new MenuFadeListener(this));

        friendList.menuView.startAnimation(anim);
        friendList.overlayFrame.startAnimation(alphaAnim);
    }
}
