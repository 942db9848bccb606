/*
 * Opens PersonalInfo, or Login with backacitvicy "personalinfo" when Utils.isSign returns true. In
 * both branches More is finished right after startActivity and the transition is then overridden:
 * system fade for Login, the app's slide pair for PersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MorePersonalInfoClickListener implements View.OnClickListener {

    final More more;

    MorePersonalInfoClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent firstloginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("backacitvicy", "personalinfo");
            firstloginIntent.putExtras(loginBundle);
            firstloginIntent.setClass(more, Login.class);
            more.startActivity(firstloginIntent);
            more.finish();
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent i = new Intent();
            i.setClass(more, PersonalInfo.class);
            more.startActivity(i);
            more.finish();
            // Calling overridePendingTransition after finish still applies it to this switch,
            // since it must come right after startActivity or finish.
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
