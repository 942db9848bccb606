/*
 * Takes the progress text that showDownloadProgress builds on the download thread, for example
 * "已下载 42%". It applies the text on the handler's own thread, because dialog views must not be
 * changed from the worker.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Shows download progress text on the UI thread. progressDialog must already exist.
 */
class InsuranceDetailDownloadMessageHandler extends Handler {
	final InsuranceDetailView owner;

	InsuranceDetailDownloadMessageHandler(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* get the message from download thread to update the progress dialog */
	@Override
	public void handleMessage(Message msg) {
		/* set the progress dialog message text */
		this.owner.progressDialog.setMessage(msg.getData().getString(
				"downMessage"));
	}
}
