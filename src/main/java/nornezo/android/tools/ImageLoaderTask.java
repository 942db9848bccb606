/*
 * Runnable that holds one image request until owner.running is true, then passes url, requestId
 * and callback to owner.postResult when owner.accepting is true or requestId lies between
 * owner.loadMin and owner.loadMax inclusive.
 */
package nornezo.android.tools;

/**
 *加载图片的线程 
 */
class ImageLoaderTask implements Runnable {
	
	private final String url;
	private final Integer requestId;
	private final LoadListener callback;
	
	final ImageLoader owner;
	
	ImageLoaderTask(ImageLoader owner, String url, Integer requestId, LoadListener callback) {
		this.owner = owner;
		this.url = url;
		this.requestId = requestId;
		this.callback = callback;
		
	}
	public void run() {
		// Waits on owner.monitor, and the loop checks running again after each wake-up.
		synchronized (owner.monitor) {
			while (owner.running == false) {
				try {
					owner.monitor.wait();
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}				
			}			
		}
		
		if (owner.running == true && owner.accepting == true ) {
			owner.postResult(url, requestId, callback);
		}
		
		else if (owner.running == true && requestId <= owner.loadMax && requestId >= owner.loadMin) {
			owner.postResult(url, requestId, callback);
		}
	}

}
