/*
 * Confirm button of the gift dialog. It shows a progress dialog on the friend list and stores it
 * in progressDialog so the result handler can close it, then runs GiftCardSendTask on a new
 * thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class GiftConfirmListener implements DialogInterface.OnClickListener {
	final FriendActionHandler handler;
	GiftConfirmListener(FriendActionHandler handler){
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {		  
	     handler.list.progressDialog = ProgressDialog.show(handler.list
			,"赠送权卡"
			,"赠送中..请稍后...."
			,true
			,true);
	     handler.list.progressDialog.setContentView(R.layout.progress);
	     // The dialog is made non-cancelable, so it stays up until the result handler dismisses
	     // it.
	     handler.list.progressDialog.setCancelable(false);
		 Thread tb = new Thread(new GiftCardSendTask(handler.list));
		 tb.start();
					   
	}
}
