/*
 * Opens FriendHelp and finishes Active, so the back key does not return to it. The
 * slide-from-right transition is applied to the switch.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class ActiveFriendHelpClickListener implements View.OnClickListener {
    final Active active;

    ActiveFriendHelpClickListener(Active active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(active, nornezo.app.android.FriendHelp.class);
        active.startActivity(intent);
        active.finish();
        active.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
