/*
 * Tells a LoadListener that a request finished, on the ImageLoader handler thread. The call is
 * skipped if the loader was locked in the meantime.
 */
package nornezo.android.tools;

class ListenerResultTask implements Runnable {
	
	private final LoadListener callback;
	private final Integer requestId;
	
	final ImageLoader owner;
	
	ListenerResultTask(ImageLoader owner, LoadListener callback, Integer requestId) {
		this.owner = owner;
		this.callback = callback;
		this.requestId = requestId;
		
	}	

	public void run() {
		if (owner.running == true) {
			callback.onImageLoad(requestId);
		}
	}
}
