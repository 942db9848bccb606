/*
 * Cancel button of the gift confirmation dialog: it only closes the dialog, and no send task
 * starts.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class GiftCancelListener implements DialogInterface.OnClickListener {
	final FriendActionHandler handler;
	GiftCancelListener(FriendActionHandler handler){
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {		  
		   dialog.dismiss();					   
	}
}
