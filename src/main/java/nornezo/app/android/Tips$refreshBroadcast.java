/*
 * Relays every broadcast it receives, whatever its action or extras, into a simulated click on the
 * owning Tips activity's refresh button.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Tips$refreshBroadcast extends BroadcastReceiver {
	final Tips activity;

	public Tips$refreshBroadcast(Tips tips) {
		activity = tips;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshButton.performClick();
	}

}
