package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nornezo.android.utils.Utils;

/**
 * Opens the downloaded file in another app through an ACTION_VIEW intent. Nothing happens if the
 * file does not exist.
 */
class OpenPdfListener implements DialogInterface.OnClickListener {
	final InsuranceDetailView owner;

	OpenPdfListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* open the downloaded PDF file */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* if the download path for the PDF exists */
		if (this.owner.downloadFile.exists()) {
			/* create a new file URI with the PDF file path */
			Uri uri = Uri.fromFile(this.owner.downloadFile);
			/* create a new intent to use system default PDF reader to open */
			Intent intent = new Intent("android.intent.action.VIEW");
			// The PDF MIME type picks the viewer; the file name is not checked.
			intent.setDataAndType(uri, "application/pdf");
			/* set the flags */
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// startActivity throws when no app handles PDFs, and a toast is shown instead.
			try {
				/* start the PDF reader of the system */
				this.owner.startActivity(intent);
			} catch (Exception e) {
				/* unable open the PDF file with any reader application */
				Utils.GetToastView(this.owner, "没用应用程序能够打开PDF文件!");
			}
		}
	}
}
