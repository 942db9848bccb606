/*
 * On touch release, opens the shared input screen for the email field, passing its current text
 * and starting it for a result on UpdatePersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class EmailInputTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    EmailInputTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("inputvalue",
                info.emailEdit.getText().toString());
            // resultcode 3 marks the email field; inputtype 3 is used only here among these
            // listeners.
            bundle.putInt("resultcode", 3);
            bundle.putInt("inputtype", 3);
            bundle.putInt("inputname", R.string.Email);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            info.startActivityForResult(intent, 0);
            // The slide transition must follow startActivityForResult to apply to that launch.
            info.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        return false;
    }
}
