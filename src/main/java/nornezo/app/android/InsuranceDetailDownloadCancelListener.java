/*
 * Reaches InsuranceDetailView through the confirm listener's owner field. It can only run after
 * that listener has created progressDialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * Cancel button: sets isFinishing for the download loop, then closes the progress dialog.
 */
class InsuranceDetailDownloadCancelListener implements DialogInterface.OnClickListener 
{
	final InsuranceDetailDownloadConfirmListener owner;

	InsuranceDetailDownloadCancelListener(InsuranceDetailDownloadConfirmListener downloadListener) 
	{
		this.owner = downloadListener;
	}

	/* monitors the download cancel button in the progress dialog */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set before the dialog closes.
		this.owner.owner.isFinishing = true;
		// cancel closes the dialog. When the download thread ends, finishOrRefresh sees
		// isFinishing and signals refreshHandler instead of doneHandler.
		this.owner.owner.progressDialog.cancel();
	}
}
