/*
 * On a forced quit from the lock screen, clears the stored lock pattern and the saved member id,
 * then opens Login with backacitvicy set to "unlock" and finishes the current activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

class ForcedQuitListener implements nornezo.android.tools.lock.OnForcedQuitListener {
	
	final InstonyActivity thisActivity;
	ForcedQuitListener(InstonyActivity activity)
	{
		this.thisActivity=activity;
	}
	@Override
	public void OnForcedQuit() {

 		// Both clears run before Login is started, so they are done by the time that screen opens.
 		new nornezo.android.tools.lock.PatternStorage(this.thisActivity.getApplicationContext()).clearLock();
		nornezo.android.utils.Utils u=new nornezo.android.utils.Utils();
         //将登录状态改为未登录
		u.clearMemberID(this.thisActivity.getApplicationContext());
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
