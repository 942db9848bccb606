/*
 * Starts a password reset when the submit button is clicked. The four trimmed fields go to
 * ForgotPassword.validateInputs. Only if it accepts them is the button disabled, a progress dialog
 * shown and ForgotPasswordAccountCheckTask run on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class ForgotPasswordResetClickListener implements View.OnClickListener {
	ForgotPasswordResetClickListener(ForgotPassword argRegisterBtn) {
		this.password = argRegisterBtn;
	}

	final ForgotPassword password;

	@Override
	public void onClick(View v) {
		String code = this.password.codeEdit.getText().toString()
				.trim();
		String phone = this.password.phoneEdit.getText().toString().trim();
		String rePassword = this.password.confirmPasswordEdit.getText().toString().trim();
		String passworldStr = this.password.passwordEdit.getText().toString().trim();
		
		//判断输入信息是否合法
		if (this.password.validateInputs(phone,code,passworldStr,rePassword)) {
			// Disabling the button stops a second submission while the request runs; the result
			// handlers turn it back on.
			this.password.registerButton.setClickable(false);
			// 显示加载进度条
			this.password.progressDialog = ProgressDialog.show(this.password, "找回密码",
					"重设中..请稍后....", true, true);
			this.password.progressDialog.setContentView(R.layout.progress);
			this.password.progressDialog.setCancelable(false);

			Thread thread = new Thread(new ForgotPasswordAccountCheckTask(password));
			thread.start();
			
			}
			
		}
	}
