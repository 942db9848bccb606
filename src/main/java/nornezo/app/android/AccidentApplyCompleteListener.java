/*
 * Handles the "完善" button of the incomplete-profile dialog. It closes the dialog, opens
 * UpdatePersonalInfo with showtype "2", and finishes the accident screen. The transition call
 * comes after startActivity and finish so that the slide animation applies to this switch.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class AccidentApplyCompleteListener implements DialogInterface.OnClickListener {
    final AccidentApplyClickListener owner;

    AccidentApplyCompleteListener(AccidentApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "2");
        intent.putExtras(bundle);
        intent.setClass(owner.activity, UpdatePersonalInfo.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
        owner.activity.overridePendingTransition(
                R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);

    }
}
