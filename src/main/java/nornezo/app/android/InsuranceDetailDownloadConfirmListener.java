/*
 * Positive-button listener of the download prompt. It keeps the PDF address and, on confirm,
 * builds the spinner-style progress dialog that the download handlers later update and close. It
 * then hands the address to downloadPolicy. Setting up the dialog must come before downloadPolicy,
 * which shows it and starts the thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Confirming builds a new progress dialog, then starts downloading the stored URL.
 */
class InsuranceDetailDownloadConfirmListener implements
		DialogInterface.OnClickListener 
{
	/**
	 * The detail screen whose progressDialog, isFinishing and downloadPolicy this listener drives.
	 * The cancel listener also reaches the screen through this field.
	 */
	final InsuranceDetailView owner;
	/**
	 * The address given to showDownloadDialog, kept until the user confirms.
	 */
	private final String url;

	InsuranceDetailDownloadConfirmListener(InsuranceDetailView insuranceDetailView, String url) 
	{
		this.owner = insuranceDetailView;
		this.url = url;
	}

	/* confirm the download of policy PDF */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* show a progress dialog with cancel button */
		this.owner.progressDialog = new ProgressDialog(this.owner);
		/* prevent cancel the dialog via back key */
		this.owner.progressDialog.setCancelable(false);
		/* set the dialog button text and dialog title */
		this.owner.progressDialog.setButton("取消下载",
				new InsuranceDetailDownloadCancelListener(this));
		// The new dialog replaces the one used while fetching the address, which the result
		// handler has already dismissed.
		this.owner.progressDialog.setTitle("正在下载");
		/* set the dialog message */
		this.owner.progressDialog.setMessage("请稍候...");
		// Style 0 is STYLE_SPINNER, so there is no bar; progress appears as message text.
		this.owner.progressDialog.setProgressStyle(0);		
		// Reset before each download so an earlier cancel does not stop this one.
		this.owner.isFinishing = false;
		/* start downloading the policy file from the given url */
		this.owner.downloadPolicy(url);
	}
}
