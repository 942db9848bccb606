/*
 * Touch listener for the old-password field: on finger lift it bundles the field's text, result
 * code 0, input type 5 and a hint string, then starts the input screen for a result with a
 * right-to-left slide. Apart from the field, the resultcode and the hint, it matches the
 * new-password listener. The two must therefore keep distinct resultcode values.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

/**
 * Opens InputInterFace for the 原密码; its result code 0 brings the value back to
 * ModifyPassword.onActivityResult.
 */
class OldPasswordTouchListener implements View.OnTouchListener {
    final ModifyPassword password;

    OldPasswordTouchListener(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only when the finger lifts; returning false leaves the touch to the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("inputvalue", password.oldPasswordInput.getText().toString());
            bundle.putInt("resultcode", 0);
            // inputtype 5 is a password.
            bundle.putInt("inputtype", 5);
            bundle.putInt("inputname", R.string.suggust_upopasswordNotEmpty);
            intent.putExtras(bundle);
            intent.setClass(password, InputInterFace.class);
            // Started from ModifyPassword, so the result is delivered to that activity, not to
            // this listener.
            password.startActivityForResult(intent, 0);
            password.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        return false;
    }
}
