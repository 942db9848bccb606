/*
 * Closes the send-success alert, opens InstonyClaim with no extras, finishes the compensation
 * activity and plays a right-to-left slide. The grab flow, by contrast, passes insureCardNum.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;

class CouponSendSuccessNegativeListener implements DialogInterface.OnClickListener{
	final CouponSendResultHandler handler;
	 CouponSendSuccessNegativeListener(CouponSendResultHandler resultHandler){
		handler = resultHandler;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		Intent claimIntent = new Intent();
		claimIntent.setClass(handler.activity, InstonyClaim.class);
		handler.activity.startActivity(claimIntent);
		handler.activity.finish();
		handler.activity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
