/*
 * Tips menu row that replaces Tips with Main using the slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Menu row "首页": opens Main with no login check and finishes Tips.
 */
class MenuRow1ClickListener implements View.OnClickListener {
    final Tips activity;

    MenuRow1ClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, Main.class);
        activity.startActivity(intent);
        // Finished so that back from Main does not return to Tips; the transition has to follow
        // finish.
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
