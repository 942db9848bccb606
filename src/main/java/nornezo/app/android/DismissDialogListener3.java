package nornezo.app.android;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener{
	final InsuranceClickListener2 dialogOwner;
	
	DismissDialogListener3(InsuranceClickListener2 d)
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
