/*
 * Click handler that hands a login button press straight to Login.goToNextScreen.
 */
package nornezo.app.android;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final Login login;

    LoginButtonListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.goToNextScreen();
    }
}
