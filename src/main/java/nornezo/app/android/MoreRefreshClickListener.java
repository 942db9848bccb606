/*
 * Starts spinning checkUpdateImageText, then runs More.checkUpdate through MoreRefreshRunnable on
 * a new thread, so the check does not run on the thread that handled the click.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

class MoreRefreshClickListener implements View.OnClickListener {

    final More more;

    MoreRefreshClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        Animation am = AnimationUtils.loadAnimation(more, R.anim.rotateimage);
        // A linear interpolator keeps the rotation at constant speed.
        am.setInterpolator(new LinearInterpolator());
        more.checkUpdateImageText.startAnimation(am);
        Thread t = new Thread(new MoreRefreshRunnable(more));
        t.start();
    }
}
