/*
 * Opens InstonyClaim, or Login with backacitvicy "insurecard" when Utils.isSign returns true,
 * finishing More either way.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreInsureCardClickListener implements View.OnClickListener {

    final More more;

    MoreInsureCardClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent firstloginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("backacitvicy", "insurecard");

            firstloginIntent.putExtras(loginBundle);
            firstloginIntent.setClass(more, Login.class);
            more.startActivity(firstloginIntent);
            more.finish();
            // Login gets the system fade pair, the claim screen the app's own slide pair.
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            // Unlike MoreEInsuranceClickListener, no showtype extra is attached, so InstonyClaim
            // receives an intent without extras.
            intent.setClass(more, InstonyClaim.class);
            more.startActivity(intent);
            more.finish();
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
