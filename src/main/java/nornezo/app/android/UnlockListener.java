/*
 * After a successful unlock, drops the activity's lock popup reference and clears needsLock.
 */
package nornezo.app.android;

import nornezo.android.tools.lock.OnUnlockListener;

class UnlockListener implements OnUnlockListener {
	final InstonyFragmentActivity activity ;
	UnlockListener(InstonyFragmentActivity a){
		this.activity = a;
	}
	@Override
	public void onUnlock() {
		activity.lockPopup=null;
		activity.needsLock=false;
	}
}
