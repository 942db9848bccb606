/*
 * Listens for the reload broadcast that outFragment registers for. Each broadcast calls that
 * fragment's reload(), on the main thread by default.
 */
package nornezo.android.tools.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class outFragment$reloadBroadcast extends BroadcastReceiver {
	final outFragment owner;

    public  outFragment$reloadBroadcast(outFragment fragment){
		this.owner = fragment;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	owner.reload();
    }
}
