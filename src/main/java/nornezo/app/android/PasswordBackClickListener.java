/*
 * Each tap delegates to ModifyPassword.goToPersonalInfo, the same call PasswordHandler makes on
 * success.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Back button: returns to PersonalInfo without changing anything.
 */
class PasswordBackClickListener implements View.OnClickListener {
    final ModifyPassword password;

    PasswordBackClickListener(ModifyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        password.goToPersonalInfo();
    }
}
