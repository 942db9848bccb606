/*
 * Turns the fetch's bundle (downSuccess, downloadurl, isNetError, Othererror) into either the
 * download prompt or a toast. Along the way it stores the error state and the file name on
 * InsuranceDetailView. The progress dialog from requestPolicyPdf is dismissed in every case.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Handles the result of the policy URL request. On success it asks whether to download, otherwise
 * it shows the error as a toast.
 */
class InsuranceDetailDownloadResultHandler extends Handler {
	/**
	 * Receives the error fields, extraInfo and the dialog calls.
	 */
	final InsuranceDetailView owner;

	InsuranceDetailDownloadResultHandler(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* monitor the message events from the download thread */
	@Override
	public void handleMessage(Message msg) {
		/* use isNetError and otherError to maintain the error and exception messages */
		this.owner.isNetError = msg.getData().getBoolean("isNetError");
		// Both fields are overwritten on every message; a missing key gives false or null.
		this.owner.otherError = msg.getData().getString("Othererror");
		/* close the progress dialog */
		if(this.owner.progressDialog != null) this.owner.progressDialog.dismiss();		
		/* check the download flag */
		boolean downSuccess = msg.getData().getBoolean("downSuccess");
		/* if downloaded successfully */
		if (downSuccess) 
		{
			/* get policy downlod URL path from the message */
			String downPath = msg.getData().getString("downloadurl");
			// downloadurl must be present when downSuccess is true. With no slash, lastIndexOf
			// gives -1 and the whole path becomes the file name.
			int index = downPath.lastIndexOf('/');
			// The file name is the text after the last slash, e.g. ".../p/abc.pdf" gives
			// "abc.pdf". PdfDownloadThread saves under this name.
			this.owner.extraInfo = downPath.substring(index+1);
			/* show the prompt dialog to ask if the user wants to download */
			this.owner.showDownloadDialog(downPath);
		}
		else if (this.owner.isNetError)
		{	/* network error */		
			// Success is checked before the error flags, and a network error before the server
			// message.
			Utils.GetToastView(this.owner, "连接失败:请检查您的网络连接!");
		} 
		else if (this.owner.otherError != null) 
		{	/* other error from server */
			// The server's text is shown exactly as sent.
			Utils.GetToastView(this.owner, this.owner.otherError);
		} 
		else 
		{	/* unexpected error */
			// Reached when the bundle carries no success, no network flag and no message, for
			// example an empty bundle.
			Utils.GetToastView(this.owner, "程序发生意外!");
		}
	}
}
