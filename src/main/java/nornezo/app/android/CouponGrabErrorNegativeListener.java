/*
 * Closes the error alert from CouponGrabResultHandler when its negative button is pressed; nothing
 * else happens.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class CouponGrabErrorNegativeListener implements DialogInterface.OnClickListener{
	final CouponGrabResultHandler handler;
	CouponGrabErrorNegativeListener(CouponGrabResultHandler resultHandler){
		handler = resultHandler;
	}
	public void onClick(DialogInterface dialog, int whichButton) { 
		dialog.dismiss();   
	}
}
