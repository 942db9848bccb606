/*
 * Delayed body of onRefresh: it sets loadType 1 and starts the newer-messages fetch thread once
 * firstMessageId has a value.
 */
package nornezo.android.tools.pager;

class RefreshTask implements Runnable {
	
	RefreshTask(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void run() {
		fragment.loadType = 1;
		if (fragment.firstMessageId != null)
			new Thread(new FetchNewMessagesTask(fragment)).start();
	}
}
