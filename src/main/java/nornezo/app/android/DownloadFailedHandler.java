package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Closes the download progress dialog and shows a failure toast. progressDialog must already
 * exist.
 */
class DownloadFailedHandler extends Handler {
	final InsuranceDetailView owner;

	DownloadFailedHandler(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitors the download failure event from the download thread */
	@Override
	public void handleMessage(Message msg) {
		/* cancel the progress dialog */
		this.owner.progressDialog.cancel();
		/* show the message */
		Utils.GetToastView(this.owner, "电子保单下载失败!");
	}
}
