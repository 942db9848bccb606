/*
 * Opens Register with upbackacitvicy and backacitvicy both set to "main", finishing More with a
 * fade; no Utils.isSign check is made.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MoreRegisterClickListener implements View.OnClickListener {

    final More more;

    MoreRegisterClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("upbackacitvicy", "main");
        bundle.putString("backacitvicy", "main");
        intent.setClass(more, Register.class);
        intent.putExtras(bundle);
        more.startActivity(intent);
        more.finish();
        // The system fade pair matches what MoreLoginClickListener uses for Login.
        more.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
