/*
 * Lock callback for a forced quit. It wipes the stored member id and gesture pattern, then
 * replaces InstonyFragmentActivity with Login.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.tools.lock.OnForcedQuitListener;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

class InstonyFragmentForcedQuitListener implements OnForcedQuitListener {
	/**
	 * The activity used as Context for clearing storage, for starting Login and for finishing.
	 */
	final InstonyFragmentActivity activity;
	InstonyFragmentForcedQuitListener(InstonyFragmentActivity fragmentActivity){
		this.activity=fragmentActivity;
	}
	/**
	 * The member id and gesture lock are cleared first, so Login opens with no stored session.
	 * This activity is then finished with the slide transition applied last.
	 */
	@Override
	public void OnForcedQuit() {
		new Utils().clearMemberID(activity.getApplicationContext());
		new PatternStorage(activity.getApplicationContext()).clearLock();
		Intent myintent = new Intent();
			Bundle mybundle = new Bundle();
			// The extra's key is spelled exactly as written here, and the reading side must use
			// the same spelling.
			mybundle.putString("backacitvicy", "unlock");
			myintent.putExtras(mybundle);
			myintent.setClass(activity,Login.class);
			activity.startActivity(myintent);
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
