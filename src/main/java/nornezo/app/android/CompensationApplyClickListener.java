/*
 * Handles the apply tap on the compensation screen. When utils.isSign reports true, the user goes
 * to Login and this activity closes. Otherwise a progress dialog opens and CouponSendTask runs on
 * a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class CompensationApplyClickListener implements View.OnClickListener{
	final Compensation activity;

	CompensationApplyClickListener(Compensation compensation) {
		activity = compensation;
	}

	public void onClick(View v) { 
		Utils utils = new Utils();
		boolean needsSignIn = utils.isSign(activity.getApplicationContext());
		if(needsSignIn){
			Intent loginActivity = new Intent();
			Bundle bundletriangle = new Bundle();
			bundletriangle.putString("backacitvicy", "compensation");
			loginActivity.setClass(activity, Login.class);
			loginActivity.putExtras(bundletriangle); 
			activity.startActivity(loginActivity);
			activity.finish();
			// Comes after startActivity and finish so the fade applies to this switch.
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else{
			// Kept on the activity so a result handler can dismiss it when the send task reports
			// back.
			activity.progressDialog = ProgressDialog.show(activity, "", "", true, true);
			activity.progressDialog.setContentView(R.layout.progress);
			activity.progressDialog.setCancelable(true);
			Thread thread = new Thread(new CouponSendTask(activity)); 
			thread.start();
		}	
	}
}
