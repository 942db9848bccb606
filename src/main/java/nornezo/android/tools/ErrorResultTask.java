/*
 * Reports a null bitmap from AsyncImageLoader.postResult, but only if the loader is still running
 * when the task executes on the handler thread.
 */
package nornezo.android.tools;

class ErrorResultTask implements Runnable {
	
	private final BitmapCallback callback;
	private final Integer requestId;
	
	final AsyncImageLoader owner;
	
	ErrorResultTask(AsyncImageLoader owner, BitmapCallback callback, Integer requestId) {
		this.owner = owner;
		this.callback = callback;
		this.requestId = requestId;
		
	}	

	public void run() {
		if (owner.running == true) {
			callback.onError(requestId);
		}
	}
}
