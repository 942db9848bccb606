/*
 * Shows a progress dialog and runs SendVerificationPushTask on a new thread;
 * SendVerificationResultHandler dismisses the dialog when the task reports back.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class SendVerificationClickListener implements View.OnClickListener {
	final SendVerification activity;

	SendVerificationClickListener(SendVerification main) {
		this.activity = main;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "发送验证请求",
				"发送中..请稍后....", true, true);
		activity.progressDialog.setContentView(R.layout.progress);
		// Overrides the cancelable true passed to show(), so the back key cannot close the dialog
		// while sending.
		activity.progressDialog.setCancelable(false);
		new Thread(new SendVerificationPushTask(activity)).start();
	}
}
