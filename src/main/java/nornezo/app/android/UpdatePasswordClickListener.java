/*
 * Handles the password update button on ModifyPassword. It reads the old, new and confirm fields,
 * and only after validation passes does it hide the keyboard, lock the button, show a blocking
 * progress dialog and start PasswordUpdateTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Update button: nothing is sent unless validateInputs accepts the three passwords; the change
 * runs on PasswordUpdateTask and reports to passwordHandler.
 */
class UpdatePasswordClickListener implements View.OnClickListener {
    final ModifyPassword password;

    UpdatePasswordClickListener(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        String oldPwd = password.oldPasswordInput.getText().toString();
        String newPwd = password.newPasswordInput.getText().toString();
        String confPwd = password.confirmPasswordInput.getText().toString();
        if (password.validateInputs(oldPwd, newPwd, confPwd)) {
            Utils.HideSoftInput(password.getApplicationContext(), password.confirmPasswordInput);
            // Disabled until passwordHandler has the answer, so a second tap sends nothing.
            password.updateButton.setClickable(false);
            password.progressDialog = ProgressDialog.show(password, "修改密码", "修改中..请稍后....",
                    true, true);
            // setContentView after show swaps the dialog's default body for R.layout.progress.
            // setCancelable(false) overrides the cancelable true passed to show, so neither Back
            // nor an outside tap closes it.
            password.progressDialog.setContentView(R.layout.progress);
            password.progressDialog.setCancelable(false);
            // The dialog is stored on the activity before the thread starts, so it is already
            // reachable when the task reports back.
            new Thread(new PasswordUpdateTask(password)).start();
        }
    }
}
