/*
 * Opens the shared InputInterFace input screen to edit the mailing address shown on PersonalData.
 * The current text is passed as the initial value, and result code 1 lets PersonalData tell this
 * edit apart from the nickname edit, which uses 0.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class MailingAddressClickListener implements View.OnClickListener {
    final PersonalData data;

    MailingAddressClickListener(PersonalData data) {
        this.data = data;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("inputvalue", data.mailingAddressText.getText().toString());
        bundle.putInt("resultcode", 1);
        bundle.putInt("inputtype", 1);
        bundle.putInt("inputname", R.string.MailingAddress);
        intent.putExtras(bundle);
        intent.setClass(data, InputInterFace.class);
        // Request code 3 is also used by the nickname editor, so the resultcode extra is the only
        // thing that separates the two edits.
        data.startActivityForResult(intent, 3);
        // The slide-in-from-right transition must be applied right after the activity is started
        // to take effect.
        data.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
