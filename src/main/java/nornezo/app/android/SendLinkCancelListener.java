/*
 * Cancel button of the link request dialog: it only closes the dialog, and no request is sent.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class SendLinkCancelListener implements DialogInterface.OnClickListener {
	final FriendActionHandler handler;
	SendLinkCancelListener(FriendActionHandler handler){
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {		  
		   dialog.dismiss();					   
	}

}
