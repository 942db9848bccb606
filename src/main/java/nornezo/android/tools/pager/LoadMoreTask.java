/*
 * Delayed body of onLoadMore: it marks the load as type 2 and fetches older messages on a new
 * thread.
 */
package nornezo.android.tools.pager;

class LoadMoreTask implements Runnable {
		
		LoadMoreTask(InMessageFragment instance) {
			this.fragment = instance;
		}

		final InMessageFragment fragment;
		
		@Override
		public void run() {
			fragment.loadType = 2;
			new Thread(new FetchOldMessagesTask(fragment)).start();
		}
}
