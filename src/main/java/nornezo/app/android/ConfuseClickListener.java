/*
 * Shows a non-cancelable progress dialog on MessageDetail and starts MessageOperateTask with the
 * operate string "-1".
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Refuses the friend or link request shown; the answer is sent on its own thread and WebHandler
 * shows the outcome.
 */
class ConfuseClickListener implements View.OnClickListener {
	final MessageDetail detail;

	ConfuseClickListener(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.progressDialog = ProgressDialog.show(detail, "拒绝请求", "发送中..请稍后....", true, true);
		detail.progressDialog.setContentView(R.layout.progress);
		// The dialog is created cancelable and then made non-cancelable, so it stays until the
		// answer dismisses it.
		detail.progressDialog.setCancelable(false);
		new Thread(new MessageOperateTask(detail, "-1")).start();
	}
}
