package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The negative button only closes the dialog.
 */
class DismissDialogListener5 implements DialogInterface.OnClickListener {
	final ClaimClickListener2 owner;
	
	DismissDialogListener5(ClaimClickListener2 O){
		owner = O;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
    {
    	dialog.dismiss();
    }
}
