/*
 * Always opens Login, without checking Utils.isSign, and finishes More.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MoreLoginClickListener implements View.OnClickListener {

    final More more;

    MoreLoginClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both upbackacitvicy and backacitvicy carry "main"; MoreRegisterClickListener sends the
        // same pair to Register, while MoreLogoutClickListener sets only backacitvicy.
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(more, Login.class);
        intent.putExtras(bundle);
        more.startActivity(intent);
        more.finish();
        more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
