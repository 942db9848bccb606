/*
 * Returns from the forgotten-password screen to login through ForgotPassword.returnToLogin when
 * the button is clicked.
 */
package nornezo.app.android;

import android.view.View;

class ForgotPasswordButtonClickListener implements View.OnClickListener {
	ForgotPasswordButtonClickListener(ForgotPassword argLoginBtn) {
		this.password = argLoginBtn;
	}

	final ForgotPassword password;

	@Override
	public void onClick(View v) {		
		this.password.returnToLogin();
	}
}
