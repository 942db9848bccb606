/*
 * Handles a press on a dialog button. It closes the dialog and opens the claim screen, passing the
 * parent handler's activity planCode under the key insureCardNum.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ClaimDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final InsureResultHandler parent;

    ClaimDialogClickListener(InsureResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("insureCardNum", this.parent.activity.planCode);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.parent.activity,
                InstonyClaim.class);
        this.parent.activity.startActivity(intent);
        // The current activity finishes right after the launch, so back does not return to it. The
        // slide transition is applied after finish.
        this.parent.activity.finish();
        this.parent.activity.overridePendingTransition(
                R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
