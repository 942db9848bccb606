/*
 * Runs the password change on a worker thread. It reads the member's mobile from local member info
 * and both password fields, calls ChangePassword, and turns the string result into one Bundle
 * entry. The result is the literal "true", one of two sentinel words, or any other text, which is
 * passed on as the error message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Changes the signed-in member's password off the UI thread (changeType "1": the old password is
 * checked by the server) and reports to passwordHandler: "sendSuccess", or "isNetError",
 * "isServerError" and the server's message under "Othererror".
 */
class PasswordUpdateTask implements Runnable {
    final ModifyPassword password;

    PasswordUpdateTask(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();
        try {
            // If GetLocalMemberInfo returns null, the field access throws and the catch below
            // sends an empty bundle.
            String mobile = new Utils().GetLocalMemberInfo(password.getApplicationContext()).mobile;
            String result = new WebServiceClient(password.getApplicationContext()).ChangePassword("1",
                    mobile, password.oldPasswordInput.getText().toString(),
                    password.newPasswordInput.getText().toString());
            // Tested before the sentinels, so only an exact "true" means success.
            if (result.equals("true")) {
                data.putBoolean("sendSuccess", true);
            } else if (result.equals("neterror")) {
                data.putBoolean("isNetError", true);
            } else if (result.equals("servererror")) {
                data.putBoolean("isServerError", true);
            } else {
                data.putString("Othererror", result);
            }
        } catch (Exception e) {
            // An empty bundle: the handler shows its generic error.
        }
        msg.setData(data);
        password.passwordHandler.sendMessage(msg);
    }
}
