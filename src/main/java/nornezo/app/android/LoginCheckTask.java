/*
 * Runnable that calls Login.login() and starts the friend load on success; on failure it reports
 * the result, the network flag and the server flag through Login's handler.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.utils.Utils;

class LoginCheckTask implements Runnable {
    final Login login;

    LoginCheckTask(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        boolean isSuccess = login.login();
        if (isSuccess) {
            login.startFriendLoad();
        } else {
            // netError is only set to true here and never cleared, so an earlier true value is
            // kept.
            if (!Utils.checkNetwork(login)) {
                login.netError = true;
            }
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("Othererror", login.loginResult);
            data.putBoolean("isNetError", login.netError);
            data.putBoolean("isServerError", login.serverError);
            msg.setData(data);
            login.handler.sendMessage(msg);
        }
    }
}
