package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Tips$refreshBroadcast extends BroadcastReceiver {
	final Tips activity;

	public Tips$refreshBroadcast(Tips paramTips) {
		activity = paramTips;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		activity.refreshButton.performClick();
	}

}
