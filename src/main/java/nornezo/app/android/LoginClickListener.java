package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Listener of click event of the login button.
 */
class LoginClickListener implements View.OnClickListener {
	final DynamicLogin owner; // To access the instance of DynamicLogin.

	LoginClickListener(DynamicLogin owner) {
		this.owner = owner;
	}

	/**
	 * Event handler of click event of the login button.
	 */
	@Override
	public void onClick(View v) {
		// Validate input.
		String userName = owner.userNameEdit.getText().toString();
		String password = owner.passwordEdit.getText().toString();
		boolean isValid = owner.validateInput(userName, password);
		if (isValid) {
			// Hide soft keybord.
			Utils.HideSoftInput(owner.getApplicationContext(), owner.passwordEdit);

			// Show the progress dialog.
			owner.progressDialog = ProgressDialog.show(owner, "登录", "登录中..请稍后....", true, true);
			// The stock dialog view is replaced by the progress layout and made non-cancelable, so
			// the user waits for the login result.
			owner.progressDialog.setContentView(R.layout.progress);
			owner.progressDialog.setCancelable(false);
			// Login runs off the UI thread, and LoginTask reports failures through loginHandler.
			LoginTask lt = new LoginTask(owner);
			new Thread(lt).start();
		}
	}
}
