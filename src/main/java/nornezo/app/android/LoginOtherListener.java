/*
 * Handles the lock screen's switch-account action by opening Login and finishing the current
 * activity. Login receives the same backacitvicy=unlock extra that ReloginClickListener sends.
 * Unlike that listener, this one leaves the stored member id and lock pattern as they are.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.OnLoginOtherListener;

class LoginOtherListener implements OnLoginOtherListener {
	final InstonyFragmentActivity activity;
	LoginOtherListener(InstonyFragmentActivity activity){
		this.activity=activity;
	}
	@Override
	public void OnLoginOther() {
		Intent myintent = new Intent();
			Bundle mybundle = new Bundle();
			mybundle.putString("backacitvicy", "unlock");
			myintent.putExtras(mybundle);
			myintent.setClass(activity,Login.class);
			activity.startActivity(myintent);
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
