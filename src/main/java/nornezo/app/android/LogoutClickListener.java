/*
 * Signs out from Tips: clears the member id, opens Login with the "main" return tag and finishes
 * Tips.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class LogoutClickListener implements View.OnClickListener {
    final Tips activity;

    LogoutClickListener(Tips activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The member id is cleared before Login starts, so Login opens with nobody signed in.
        new Utils().clearMemberID(activity.getApplicationContext());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backacitvicy", "main");
        intent.putExtras(bundle);
        intent.setClass(activity, Login.class);
        activity.startActivity(intent);
        // Finishing removes Tips from the back stack; the fade has to come after finish to apply
        // to this switch.
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
