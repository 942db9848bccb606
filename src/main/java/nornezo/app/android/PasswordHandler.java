/*
 * Handler for the message PasswordUpdateTask sends. Whatever the outcome, it first closes the
 * progress dialog and makes the update button clickable again, then picks one result in key order.
 * Missing Bundle keys read as false or null, so an empty bundle falls through to the last branch.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Result of the password change on the UI thread: success remembers the new password for the next
 * automatic sign-in and returns to PersonalInfo; otherwise the first matching error is toasted.
 */
class PasswordHandler extends Handler {
    final ModifyPassword password;

    PasswordHandler(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        // Covers the case where no dialog was created.
        if (password.progressDialog != null) {
            password.progressDialog.dismiss();
        }
        password.updateButton.setClickable(true);
        String error = msg.getData().getString("Othererror");
        if (msg.getData().getBoolean("sendSuccess")) {
            // The saved password is read from the field, not from the message, so the field must
            // still hold the new value when this runs; commit() writes before returning.
            password.getSharedPreferences("SHARE_LOGIN_TAG", Context.MODE_PRIVATE).edit()
                    .putString("LOGIN_PASSWORD", password.newPasswordInput.getText().toString())
                    .commit();
            Utils.GetToastView(password, "密码修改成功!");
            password.goToPersonalInfo();
        } else if (msg.getData().getBoolean("isNetError")) {
            Utils.GetToastView(password, "连接失败:请检查您的网络连接!");
        } else if (msg.getData().getBoolean("isServerError")) {
            Utils.GetToastView(password, "连接服务器超时!");
        } else if (error != null) {
            Utils.GetToastView(password, error);
        } else {
            Utils.GetToastView(password, "程序发生意外!");
        }
    }
}
