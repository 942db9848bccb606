/*
 * Clears the stored member ID through Utils.clearMemberID, then opens Login with backacitvicy
 * "main" and finishes More.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class MoreLogoutClickListener implements View.OnClickListener {

    final More more;

    MoreLogoutClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        // The clear runs before startActivity, so it has returned by the time Login is launched.
        new Utils().clearMemberID(more.getApplicationContext());

        Intent outIntent = new Intent();
        Bundle loginBundle = new Bundle();
        loginBundle.putString("backacitvicy", "main");
        outIntent.putExtras(loginBundle);
        outIntent.setClass(more, Login.class);
        more.startActivity(outIntent);
        more.finish();
        more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }
}
