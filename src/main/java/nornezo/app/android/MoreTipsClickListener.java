/*
 * Opens Tips with showtype "15", or Login with backacitvicy "more" when Utils.isSign returns true;
 * More is finished either way.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreTipsClickListener implements View.OnClickListener {

    final More more;

    MoreTipsClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent loginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            // The value is lowercase "more", while MoreSuggestClickListener sends "More" under a
            // different key, so any comparison by the receiver must match the exact case.
            loginBundle.putString("backacitvicy", "more");
            loginIntent.putExtras(loginBundle);
            loginIntent.setClass(more, Login.class);
            more.startActivity(loginIntent);
            more.finish();
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // MoreTipsShowType16ClickListener opens the same Tips screen with "16" and no sign-in
            // check.
            bundle.putString("showtype", "15");
            intent.putExtras(bundle);
            intent.setClass(more, Tips.class);
            more.startActivity(intent);
            more.finish();
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
