/*
 * Handles the "完善" button of a dialog raised by AccidentQRCodeClickListener. It opens
 * UpdatePersonalInfo with showtype "2" and a slide transition. It neither dismisses the dialog nor
 * finishes the current activity, so the user returns to that screen afterward.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ProductDetailCompleteListener implements DialogInterface.OnClickListener {
    final AccidentQRCodeClickListener owner;

    ProductDetailCompleteListener(AccidentQRCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "2");
        intent.putExtras(bundle);
        intent.setClass(owner.activity, UpdatePersonalInfo.class);
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(
                R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
