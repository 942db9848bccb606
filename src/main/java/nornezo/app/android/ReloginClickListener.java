/*
 * Handles the re-login button of the forgotten-gesture dialog. It drops the stored member id and
 * the saved lock pattern, then opens Login and finishes the activity held by the
 * ForgotGestureListener. Login gets the same backacitvicy=unlock extra that LoginOtherListener
 * sends, but that listener clears nothing first.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

class ReloginClickListener implements DialogInterface.OnClickListener {
	final ForgotGestureListener forgotListener;
	ReloginClickListener(ForgotGestureListener forgotListener){
		this.forgotListener = forgotListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Utils().clearMemberID(forgotListener.activity.getApplicationContext());
		new PatternStorage(forgotListener.activity.getApplicationContext()).clearLock();
		Intent myintent = new Intent();
		Bundle mybundle = new Bundle();
		mybundle.putString("backacitvicy", "unlock");
		myintent.putExtras(mybundle);
		myintent.setClass(forgotListener.activity,Login.class);
		forgotListener.activity.startActivity(myintent);
		forgotListener.activity.finish();
		forgotListener.activity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
