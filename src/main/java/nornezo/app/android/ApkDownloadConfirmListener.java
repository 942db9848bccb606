/*
 * Dialog click handler that starts downloading the APK at the link it was built with, handing the
 * downloader Main's progress dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

import nornezo.android.tools.ApkDownloader;

/** starts the download once confirmed */
class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
	private final String url;
	final Main main;
	
	ApkDownloadConfirmListener(Main holder, String link) {
		main = holder;
		url = link;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Needs main.progressDialog set beforehand; the download starts before the dialog closes.
		new ApkDownloader(main, main.progressDialog, url).startDownload();
		dialog.dismiss();
	}
}
