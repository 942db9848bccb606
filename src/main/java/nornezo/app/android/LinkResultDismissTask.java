/*
 * Runs after a successful link request: it cancels the success toast and clicks the back button to
 * leave the list.
 */
package nornezo.app.android;

class LinkResultDismissTask implements Runnable{
	final LinkResultHandler handler;
	LinkResultDismissTask (LinkResultHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		handler.list.toast.cancel();
		handler.list.backButton.performClick();
	}

}
