/*
 * Closes the grab-success alert and opens InstonyClaim with insureCardNum set to "0". It then
 * finishes the compensation activity and plays a right-to-left slide, which must come after
 * startActivity and finish to take effect.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CouponGrabSuccessNegativeListener implements DialogInterface.OnClickListener{
	final CouponGrabResultHandler handler;
	 CouponGrabSuccessNegativeListener(CouponGrabResultHandler resultHandler){
		handler = resultHandler;
	}
	public void onClick(DialogInterface dialog, int whichButton) { 
		dialog.dismiss();  
		Bundle bundle = new Bundle();
		bundle.putString("insureCardNum", "0");
		Intent claimIntent = new Intent();
		claimIntent.putExtras(bundle);
		claimIntent.setClass(handler.activity, InstonyClaim.class);
		handler.activity.startActivity(claimIntent);
		handler.activity.finish();
		handler.activity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
