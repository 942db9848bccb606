/*
 * Negative-button handler for the 完善个人信息 dialog that AccidentClaimClickListener builds; it leaves
 * the user on the accident screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;

/**
 * The negative button only closes the dialog.
 */
class AccidentClaimDismissDialogListener implements DialogInterface.OnClickListener {
	final AccidentClaimClickListener owner;
	
	AccidentClaimDismissDialogListener(AccidentClaimClickListener O){
		owner = O;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
    {
    	dialog.dismiss();
    }
}
