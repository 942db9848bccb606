/*
 * Runs after the success toast delay: it cancels activity.toast, then presses backButton.
 */
package nornezo.app.android;

class ToastDismissTask implements Runnable {
	final SendVerificationResultHandler handler;

	ToastDismissTask(SendVerificationResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.toast.cancel();
		handler.activity.backButton.performClick();
	}
}
