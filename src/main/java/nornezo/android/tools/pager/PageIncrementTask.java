/*
 * Advances the owning ClaimListFragment to its next page, adding 10 to pageSize and resetting
 * retryCount to 2, then runs MoreCouponListLoader on a new thread.
 */
package nornezo.android.tools.pager;

class PageIncrementTask implements Runnable {
	final ClaimListFragment owner;

	PageIncrementTask(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		owner.isEmpty = true;
		owner.retryCount = 2;
		owner.pageNumber += 1;
		owner.pageSize += 10;
		Thread thread = new Thread(new MoreCouponListLoader(owner));
		thread.start();
	}
}
