/*
 * Queued unit of work for FriendImageLoader. run blocks on the loader's waitLock while loading is
 * disabled. It then delivers the image if all loading is enabled, or if only loadEnabled is set
 * and the level lies within the loader's limits; otherwise the request is dropped.
 */
package nornezo.android.tools;

class LoadTask implements Runnable {

	private final String memberId;

	private final Integer type;

	private final Integer level;

	private final BitmapLoadCallback callback;

	LoadTask(FriendImageLoader loader, String memberId, Integer level,
			Integer type, BitmapLoadCallback callback) {
		this.loader = loader;
		this.memberId = memberId;
		this.level = level;
		this.type = type;
		this.callback = callback;
	}

	final FriendImageLoader loader;

	public void run() {
		synchronized (this.loader.waitLock) {
			// A loop, so a wake-up while still disabled waits again.
			while (!this.loader.loadEnabled) {
				try {
					this.loader.waitLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if ((this.loader.loadEnabled) && (this.loader.imageLoadEnabled)) {
			this.loader.deliverImage(this.memberId, this.level, this.type,
					this.callback);
		}
		else if ((this.loader.loadEnabled)
				&& (this.level.intValue() <= this.loader.loadLimitMax)
				&& (this.level.intValue() >= this.loader.loadLimitMin))
			this.loader.deliverImage(this.memberId, this.level, this.type,
					this.callback);
	}
}
