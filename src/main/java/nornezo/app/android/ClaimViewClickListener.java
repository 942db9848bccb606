/*
 * Builds an explicit intent with no extras for InstonyClaim and starts it from Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * The claim button beside the policies opens InstonyClaim; Tips stays beneath it.
 */
class ClaimViewClickListener implements View.OnClickListener {
    final Tips activity;

    ClaimViewClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, InstonyClaim.class);
        activity.startActivity(intent);
        // Called right after startActivity, which is when the override applies to this transition.
        activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
