/*
 * Tips menu row that replaces Tips with More using the slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * Menu row "更多": opens More with no login check and finishes Tips.
 */
class MenuRow6ClickListener implements View.OnClickListener {
    final Tips activity;

    MenuRow6ClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, More.class);
        activity.startActivity(intent);
        // Finished so that back from More does not return to Tips; the transition has to follow
        // finish.
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
