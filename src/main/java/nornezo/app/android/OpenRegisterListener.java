/*
 * Click handler on Login that opens Register, forwarding Login's backTarget as backacitvicy, then
 * finishes Login with a fade transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
    final Login login;

    OpenRegisterListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // registerText is disabled first, so a quick second tap cannot run this handler again and
        // start Register twice.
        login.registerText.setClickable(false);
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("backacitvicy", login.backTarget);
        intent.putExtras(data);
        intent.setClass(login, Register.class);
        login.startActivity(intent);
        login.finish();// 销毁此Activity
        login
                .overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
    }
}
