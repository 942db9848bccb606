/*
 * Negative-button handler for the personal-info prompt shown by PlaneHtmlWebViewClient. Clicking
 * it only closes the dialog and leaves the web page as it was.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final PlaneHtmlWebViewClient webClient;

	CancelDialogListener(PlaneHtmlWebViewClient webClient) {
		this.webClient=webClient;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
