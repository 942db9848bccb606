/*
 * Negative-button listener for the prompt to complete personal info; it only closes the dialog and
 * leaves the user on the product page.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CompleteInfoCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final SignCheckClickListener signClick;
	
	CompleteInfoCancelListener(SignCheckClickListener click) {
		this.signClick = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
