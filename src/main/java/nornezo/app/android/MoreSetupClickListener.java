/*
 * Opens Setup without extras or a sign-in check, finishes More, and replaces the default
 * transition with the app's slide pair.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreSetupClickListener implements View.OnClickListener {

    final More more;

    MoreSetupClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(more, Setup.class);
        more.startActivity(intent);
        more.finish();
        more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
