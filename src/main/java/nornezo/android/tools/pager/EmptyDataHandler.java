/*
 * Handler bound to the looper of the thread that constructs it, which must have one. Posted
 * Runnables still run, because only handleMessage is empty.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

/**
 * Does nothing with any message; whatever is sent here is dropped.
 */
class EmptyDataHandler extends Handler {
	final ClaimListFragment owner;

	EmptyDataHandler(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {}
}
