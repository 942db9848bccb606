/*
 * Switches to Login from the unlock screen with backacitvicy set to "unlock" and finishes the
 * current activity; unlike ForcedQuitListener it keeps the lock pattern and member id.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

class UnlockLoginListener implements nornezo.android.tools.lock.OnLoginOtherListener {
	final InstonyActivity thisActivity;
	UnlockLoginListener(InstonyActivity activity)
	{
		this.thisActivity=activity;
	}
	@Override
	public void OnLoginOther() {
        Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy","unlock");
	    intent.putExtras(bundle);
		intent.setClass(this.thisActivity, Login.class);
		this.thisActivity.startActivity(intent);
		this.thisActivity.finish();
		this.thisActivity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
    }

}
