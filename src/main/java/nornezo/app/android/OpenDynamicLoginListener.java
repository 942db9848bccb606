/*
 * Click handler on Login that opens DynamicLogin, passing Login's backTarget on as backacitvicy,
 * then finishes Login with a fade transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDynamicLoginListener implements View.OnClickListener {
    final Login login;

    OpenDynamicLoginListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // backTarget is copied unchanged, so DynamicLogin receives the same return value that
        // Login holds.
        data.putString("backacitvicy", login.backTarget);
        intent.putExtras(data);
        intent.setClass(login, DynamicLogin.class);
        login.startActivity(intent);
        login.finish();// 销毁此Activity
        login
                .overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
    }
}
