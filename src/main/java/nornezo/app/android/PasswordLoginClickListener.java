/*
 * Click listener for the password login button. It reads name and password, and if validateInput
 * accepts them it hides the keyboard, shows a progress dialog on Login and starts LoginCheckTask
 * on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class PasswordLoginClickListener implements View.OnClickListener {
	final Login login;

	PasswordLoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		String name = login.userNameEdit.getText().toString();
		String password = login.passwordEdit.getText().toString();
		// Nothing happens on invalid input.
		if (login.validateInput(name, password)) {
			Utils.HideSoftInput(login.getApplicationContext(), login.passwordEdit);
			login.progressDialog = ProgressDialog.show(login, "登录", "登录中..请稍后....",
					true, true);
			login.progressDialog.setContentView(R.layout.progress);
			// This overrides the cancelable flag passed to show(), so the user cannot back out
			// while the background check runs.
			login.progressDialog.setCancelable(false);
			// Each accepted tap starts a fresh thread.
			Thread loginCheckThread = new Thread(new LoginCheckTask(login));
			loginCheckThread.start();
		}
	}
}
