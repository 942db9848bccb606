/*
 * Resets InstonyActivity's lock state after a successful unlock, so that a lock can be shown again
 * later.
 */
package nornezo.app.android;

import nornezo.android.tools.lock.OnUnlockListener;

class LockUnlockListener implements OnUnlockListener {
	final InstonyActivity activity;
	LockUnlockListener(InstonyActivity a){
		this.activity = a;
	}
	/**
	 * The popup has already hidden the overlay; clearing both fields lets the next return from the
	 * background lay a new one.
	 */
	@Override
	public void onUnlock() {
		activity.lockView = null;
		activity.needsLock = false;
	}
}
