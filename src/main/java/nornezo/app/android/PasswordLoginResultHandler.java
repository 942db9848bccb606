/*
 * Shows the outcome of a failed password login: it copies the error flags and text from the
 * message onto Login, closes the progress dialog and toasts one message. No branch here handles a
 * successful login; every message ends in a toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class PasswordLoginResultHandler extends Handler {
    final Login login;

    PasswordLoginResultHandler(Login login) {
        this.login = login;
    }

    /**
     * Missing keys read as false or null. A server error outranks a network error, then the
     * returned text, then a generic message.
     */
    @Override
    public void handleMessage(Message msg) {
        // Stored on Login, overwriting the values left by the previous attempt.
        login.netError = msg.getData().getBoolean("isNetError");
        login.serverError = msg.getData().getBoolean("isServerError");
        login.loginResult = msg.getData().getString("Othererror");
        if (login.progressDialog != null) {
            login.progressDialog.dismiss();
        }
        if (login.serverError) {
            Utils.GetToastView(login, "连接服务器超时!");
        } else if (login.netError) {
            Utils.GetToastView(login, "连接失败:请检查您的网络连接!");
        } else {
            if (login.loginResult != null)
                Utils.GetToastView(login, login.loginResult);
            else
                Utils.GetToastView(login, "程序发生意外!");
        }
    }
}
