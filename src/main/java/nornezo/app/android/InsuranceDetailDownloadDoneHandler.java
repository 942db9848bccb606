/*
 * Runs on the thread that created InsuranceDetailView's handlers. It receives the empty message
 * that finishOrRefresh sends when the download was not cancelled.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * After a finished download, closes the progress dialog, then offers to open the file.
 */
class InsuranceDetailDownloadDoneHandler extends Handler {
	/**
	 * progressDialog must be set when a message arrives, because handleMessage cancels it without
	 * a check.
	 */
	final InsuranceDetailView owner;

	InsuranceDetailDownloadDoneHandler(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitor the download complete event and dismiss progress dialog */
	@Override
	public void handleMessage(Message msg) {
		/* dismiss the progress dialog */
		this.owner.progressDialog.cancel();
		/* show the PDF reader choose dialog to open the file */
		this.owner.showOpenFileDialog();
	}
}
