/*
 * Handles the cancel button of the download dialog.
 */
package nornezo.android.tools;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ApkDownloader outer;
	
	CancelClickListener(ApkDownloader outer) {
		this.outer = outer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set first so the download loop and notifyDownloadFinished see the cancel
		// even after the activity finishes.
		outer.cancelled = true;
		outer.progressDialog.cancel();
		outer.activity.finish();
	}
} //OnClickListener
