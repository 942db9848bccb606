/*
 * Runnable that reaches SelectFriendList through the handler's list field. Both toast and
 * backButton must be set when it runs.
 */
package nornezo.app.android;

/**
 * Cancels the success toast, then leaves the screen by clicking backButton.
 */
class GiftResultDismissTask implements Runnable {
	final GiftResultHandler handler;

	GiftResultDismissTask(GiftResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.list.toast.cancel();
		handler.list.backButton.performClick();
	}
}
