/*
 * Opens InstonyClaim with showtype "7" unless Utils.isSign returns true, in which case Login opens
 * with backacitvicy "einsurance" instead. More is finished on both paths, so neither screen
 * returns to it through the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreEInsuranceClickListener implements View.OnClickListener {

    final More more;

    MoreEInsuranceClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        new Utils();
        if (Utils.isSign(more.getApplicationContext())) {
            Intent loginIntent = new Intent();
            Bundle loginBundle = new Bundle();
            loginBundle.putString("backacitvicy", "einsurance");
            loginIntent.putExtras(loginBundle);
            loginIntent.setClass(more, Login.class);
            more.startActivity(loginIntent);
            more.finish();
            more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent();
            intent.setClass(more, InstonyClaim.class);
            Bundle b = new Bundle();
            // The showtype value is a string, not an int, so the receiver must read it with
            // getString.
            b.putString("showtype", "7");
            intent.putExtras(b);
            more.startActivity(intent);
            more.finish();
            more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
