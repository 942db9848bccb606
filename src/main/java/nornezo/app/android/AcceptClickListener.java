/*
 * Opens a progress dialog that Back cannot dismiss on the owning MessageDetail, then runs
 * MessageOperateTask with "1" on a new thread, keeping the task off the UI thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Accepts the friend or link request shown; the answer is sent on its own thread and WebHandler
 * shows the outcome.
 */
class AcceptClickListener implements View.OnClickListener {
	final MessageDetail detail;

	AcceptClickListener(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.progressDialog = ProgressDialog.show(detail, "接受请求", "发送中..请稍后....", true, true);
		detail.progressDialog.setContentView(R.layout.progress);
		detail.progressDialog.setCancelable(false);
		new Thread(new MessageOperateTask(detail, "1")).start();
	}
}
