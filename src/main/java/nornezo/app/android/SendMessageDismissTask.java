/*
 * Runs one second after the success toast, as posted by SendMessageHandler. It reaches SendMessage
 * through that handler's activity field.
 */
package nornezo.app.android;

/**
 * Closes the screen after the success toast; closeActivity cancels the toast first.
 */
class SendMessageDismissTask implements Runnable {
	final SendMessageHandler handler;

	SendMessageDismissTask(SendMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.closeActivity();
	}
}
