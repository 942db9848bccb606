/*
 * Click handler on Login that opens ForgotPassword, forwarding Login's backTarget as backacitvicy,
 * then finishes Login and fades between the screens.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenForgotPasswordListener implements View.OnClickListener {
    final Login login;

    OpenForgotPasswordListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // backTarget is passed through as it is, so ForgotPassword gets the same return value that
        // Login was given.
        data.putString("backacitvicy", login.backTarget);
        intent.putExtras(data);
        intent.setClass(login, ForgotPassword.class);
        login.startActivity(intent);
        login.finish();// 销毁此Activity
        login
                .overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
    }
}
