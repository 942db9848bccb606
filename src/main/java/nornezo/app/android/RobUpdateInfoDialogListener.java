/*
 * Positive button of RobClickListener's profile prompt. It opens UpdatePersonalInfo with showtype
 * "3" over the product page, taken from the listener's activity field.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class RobUpdateInfoDialogListener implements DialogInterface.OnClickListener {
    final RobClickListener host;

    RobUpdateInfoDialogListener(RobClickListener robClickListener) {
        host = robClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "3");
        intent.putExtras(bundle);
        intent.setClass(host.activity, UpdatePersonalInfo.class);
        // The product page is not finished, so leaving the editor returns to it.
        host.activity.startActivity(intent);
        host.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
