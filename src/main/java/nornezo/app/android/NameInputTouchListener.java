/*
 * On touch release, opens the shared input screen for the real-name field, passing its current
 * text and starting it for a result on UpdatePersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class NameInputTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    NameInputTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("inputvalue",
                info.trueNameEdit.getText().toString());
            // resultcode 0 identifies the name field among the input listeners (phone 1, document
            // number 2, email 3, address 4).
            bundle.putInt("resultcode", 0);
            bundle.putInt("inputtype", 1);
            bundle.putInt("inputname", R.string.addpeoplename);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            info.startActivityForResult(intent, 0);
            info.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
