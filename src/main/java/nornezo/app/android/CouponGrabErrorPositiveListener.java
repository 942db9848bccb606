/*
 * Closes the error alert from CouponGrabResultHandler on its confirm button and takes no other
 * action.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CouponGrabErrorPositiveListener implements DialogInterface.OnClickListener{
	final CouponGrabResultHandler handler;
	CouponGrabErrorPositiveListener(CouponGrabResultHandler resultHandler){
		handler = resultHandler;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss(); 
	}
}
