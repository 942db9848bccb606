/*
 * Opens the shared text-input screen for the mailing-address field when a touch is released,
 * passing the field's current text and starting it for a result on UpdatePersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class AddressInputTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    AddressInputTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("inputvalue",
                info.mailingAddressEdit.getText().toString());
            // resultcode 4 marks the address field; the other input listeners use 0 for name, 1
            // for phone, 2 for document number and 3 for email.
            bundle.putInt("resultcode", 4);
            bundle.putInt("inputtype", 1);
            bundle.putInt("inputname",
                R.string.MailingAddress);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            info.startActivityForResult(intent, 0);
            info.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        return false;
    }
}
