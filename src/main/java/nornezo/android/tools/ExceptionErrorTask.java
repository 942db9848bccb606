/*
 * Reports a load that threw inside AsyncImageLoader.postResult. Unlike ErrorResultTask, it calls
 * onError even while the loader is locked.
 */
package nornezo.android.tools;

class ExceptionErrorTask implements Runnable {
	
	private final BitmapCallback callback;
	private final Integer requestId;
	
	final AsyncImageLoader owner;
	
	ExceptionErrorTask(AsyncImageLoader owner, BitmapCallback callback, Integer requestId) {
		
		this.owner = owner;
		this.callback = callback;
		this.requestId = requestId;
		
	}	

	public void run() {
		
		callback.onError(requestId);
		
	}	
}
