/*
 * Confirm button of the link request dialog. It shows a progress dialog on the friend list and
 * stores it in progressDialog for LinkResultHandler to close, then runs SendLinkRequestTask on a
 * new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SendLinkConfirmListener implements DialogInterface.OnClickListener {
	final FriendActionHandler handler;
	SendLinkConfirmListener(FriendActionHandler handler){
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {		  
	     handler.list.progressDialog = ProgressDialog.show(handler.list
			,"发送连一连请求"
			,"发送中..请稍后...."
			,true
			,true);
	     handler.list.progressDialog.setContentView(R.layout.progress);
	     // The dialog is made non-cancelable, so only the result handler dismisses it.
	     handler.list.progressDialog.setCancelable(false);
		 Thread tb = new Thread(new SendLinkRequestTask(handler.list));
		 tb.start();
					   
	}
}
