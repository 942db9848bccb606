/*
 * On touch release, opens the shared input screen for the phone field, passing its current text
 * and starting it for a result on UpdatePersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class PhoneInputTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    PhoneInputTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("inputvalue",
                info.phoneEdit.getText().toString());
            // resultcode 1 marks the phone field; inputtype 2 is used only by this listener.
            bundle.putInt("resultcode", 1);
            bundle.putInt("inputtype", 2);
            bundle.putInt("inputname", R.string.Phone);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            info.startActivityForResult(intent, 0);
            info.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        // Returning false does not consume the touch, so the field still receives it.
        return false;
    }
}
