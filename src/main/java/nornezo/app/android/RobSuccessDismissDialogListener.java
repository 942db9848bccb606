/*
 * Negative button for the profile prompt built by RobSuccessInsuranceClickListener; the button
 * index that arrives makes no difference.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class RobSuccessDismissDialogListener implements DialogInterface.OnClickListener{
	final RobSuccessInsuranceClickListener dialogOwner;
	
	RobSuccessDismissDialogListener(RobSuccessInsuranceClickListener d)
	{
		dialogOwner = d;
	}

	/**
	 * Cancel only closes the dialog; nothing else changes.
	 */
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss(); 
	}
}
