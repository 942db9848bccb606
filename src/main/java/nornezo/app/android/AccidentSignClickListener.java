/*
 * Click handler for AccidentActivity that branches on Utils.isSign: a true result opens a
 * NoSignDialogFragment tagged "nosign", and a false result swaps the activity's sign prompt for
 * its sign content.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.pager.NoSignDialogFragment;
import nornezo.android.utils.Utils;

class AccidentSignClickListener implements View.OnClickListener {
    final AccidentActivity activity;

    AccidentSignClickListener(AccidentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils utils = new Utils();
        boolean isLogin = utils.isSign(activity);
        if (isLogin) {
            new NoSignDialogFragment().show(activity.getSupportFragmentManager(), "nosign");

        } else {
            // GONE, not INVISIBLE, so the prompt gives up its layout space to the content shown
            // below.
            activity.signPrompt.setVisibility(View.GONE);
            activity.signContent.setVisibility(View.VISIBLE);
        }
    }
}
