/*
 * Worker body for AsyncImageLoader.loadImage, run on its own thread.
 */
package nornezo.android.tools;

class AsyncLoadTask implements Runnable {
	
	private final String url;
	private final Integer requestId;
	private final BitmapCallback callback;
	
	final AsyncImageLoader owner;
	
	AsyncLoadTask(AsyncImageLoader owner, String url, Integer requestId, BitmapCallback callback) {
		this.owner = owner;
		this.url = url;
		this.requestId = requestId;
		this.callback = callback;
		
	}
	public void run() {
		synchronized (owner.monitor) {
			// Loops rather than waiting once, so a wake-up while still locked waits again.
			while (owner.running == false) {
				try {
					owner.monitor.wait();
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}				
			}			
		}
		
		// Example: after lock and then unlock with a limit of 3..8, request 5 loads, and request
		// 10 ends with no callback at all.
		if (owner.running == true && owner.accepting == true ) {
			owner.postResult(url, requestId, callback);
		}
		
		else if (owner.running == true && requestId <= owner.loadMax && requestId >= owner.loadMin) {
			owner.postResult(url, requestId, callback);
		}
	}

}
