/*
 * Opens Link, or Login with backacitvicy "link" when Utils.isSign returns true. More is finished
 * on both paths so the back stack does not lead back to it; Login uses the system fade and Link
 * the app's slide pair.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreLinkClickListener implements View.OnClickListener {

    final More more;

    MoreLinkClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent firstloginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("backacitvicy", "link");

            firstloginIntent.putExtras(loginBundle);
            firstloginIntent.setClass(more, Login.class);
            more.startActivity(firstloginIntent);
            more.finish();
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent i = new Intent();
            i.setClass(more, Link.class);
            more.startActivity(i);
            more.finish();
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
